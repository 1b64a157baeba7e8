// Stand-in for the support library's NonNull annotation (the library is not served here).
package android.support.annotation;

public @interface NonNull {
}
