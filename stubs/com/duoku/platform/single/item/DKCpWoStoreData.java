// Stand-in for the Baidu single-game SDK's DKCpWoStoreData pay item; the adapter passes none.
package com.duoku.platform.single.item;

public class DKCpWoStoreData {
}
