/*
 * Holds one permission name string as a constant for other code.
 */
package com.cyvolia.union.baidu;

public final class Manifest {

	public static final class permission {
		
		public static final String baidu = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.knight.union.baidu";

	}	

}
