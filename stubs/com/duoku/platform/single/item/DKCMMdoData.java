// Stand-in for the Baidu single-game SDK's DKCMMdoData pay item; the adapter passes none.
package com.duoku.platform.single.item;

public class DKCMMdoData {
}
