// Stand-in for the Baidu single-game SDK's DKCMGBData pay item; the adapter passes none.
package com.duoku.platform.single.item;

public class DKCMGBData {
}
