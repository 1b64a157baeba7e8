/*
 * Holds string constants that name special API operations and the keys for their parameters,
 * integer result codes, and numeric assistant function ids. The one method, getNameById, turns
 * such an id into a fixed Chinese display label. No state is kept, so there is no required order
 * of calls.
 */
package com.renvitix.plugin.wrapper4399;

public class SpecialApi4399 {

    public static final String Ssjj_ASSI_API_VERSION = "3.7.6.0";
    public static final String Ssjj_SDK_API_VERSION = "3.7.14.0";

    public static final String API_4399Share = "4399Share";

    public static final String API_4399AssiSupportFunc = "4399AssiSupportFunc";
    public static final String KEY_ASSI_FUNCS = "4399_api_assi_funcs";
    public static final String PARAM_KEY_SHARE_ITEM_TITLE = "4399_param_share_item_title";
    public static final String PARAM_KEY_SHARE_ITEM_DESC = "4399_param_share_item_desc";
    public static final String PARAM_KEY_SHARE_ITEM_IMAGE_PATH = "4399_param_share_item_image_path";
    public static final String PARAM_KEY_SHARE_ITEM_LINK = "4399_param_share_item_link";
    public static final String PARAM_KEY_SHARE_ITEM_IS_ADD_PARMS = "4399_param_share_item_is_add_params";
    public static final String PARAM_KEY_SHARE_TYPE = "4399_param_share_type";
    public static final String PARAM_KEY_UPLOAD_IS_SHRINK= "4399_param_upload_is_shrink";
    public static final String PARAM_KEY_UPLOAD_PICTURE = "4399_param_upload_picture";
    public static final String PARAM_KEY_QRC_URL = "4399_param_qrc_url";
    public static final String PARAM_KEY_SENSELESS_GET_BINDINFO = "4399_param_get_bindinfo";

    /**
     * CODE_FAILED is 0 while cancel (2), loading (3) and the two binding states (4, 5) are all
     * nonzero, so success must be tested as equal to CODE_SUCCEED (1), never as nonzero.
     */
    public static final int CODE_SUCCEED = 1;
    public static final int CODE_CANCLE = 2;
    public static final int CODE_LOADING = 3;
    public static final int CODE_FAILED = 0;
    public static final int CODE_SUCCESS_SENSELESS_UNBIND = 4;
    public static final int CODE_SUCCESS_SENSELESS_BINDED = 5;

    public static final String API_4399CheckAssiSupportFunc = "4399CheckAssiFupportFunc";
    /**
     * These list result codes reuse 1 and 0, the same values as CODE_SUCCEED and CODE_FAILED, so
     * the two sets compare equal wherever they are mixed.
     */
    public static final int CODE_4399_GET_ASSI_SUPPORT_LIST_SUCCEED = 1;
    public static final int CODE_4399_GET_ASSI_SUPPORT_LIST_FAILED = 0;
    public static final String KEY_UPLOAD_LOADING_CURRENT_FUNCS= "4399_api_upload_loading_current_funcs";
    public static final String KEY_UPLOAD_LOADING_TOTAL_FUNCS= "4399_api_upload_loading_total_funcs";

    public static final String API_4399LoginByQRCodeFunc = "4399LoginByQRCodeFunc";
    public static final String API_4399ConfirmQRCodeLoginFunc = "4399ConfirmQRCodeLoginFunc";

    public static final String API_4399SenselessGetBindInfo = "4399SenselessGetBindInfo";

    public static final String API_4399SenselessAccountSetFunc = "4399SenselessAccountSetFunc";

    public static final String API_4399UploadPictureFunc= "4399UploadPictureFunc";

    public static final String API_4399SenselessIsSupportPay = "4399SenselessIsSupportPay";
    /**
     * This pair uses 1 and 2, so 0, which means failure in the sets above, is not a valid answer
     * here.
     */
    public static final int CODE_PAY_SUPPORT = 1;
    public static final int CODE_PAY_NOT_SUPPORT = 2;
    /**
     * Ids are grouped by their thousands digit: 1001–1002, 2001–2003, 3001–3006, 4001 and 5001.
     */
    public static class AssiFunc {
        public static final int SHARE_GAME = 1001;
        public static final int SHARE_IMG = 1002;
        public static final int NOTICE = 2001;
        public static final int SHOW_PIC = 2002;
        public static final int SHOW_OCS = 2003;
        public static final int WEB_USER = 3001;
        public static final int WEB_BBS = 3002;
        public static final int WEB_CHARGE = 3003;
        public static final int WEB_HOME = 3004;
        public static final int WEB_ACTIVITY = 3005;
        public static final int WEB_GIFT = 3006;
        public static final int MENU_HIDE = 4001;
        public static final int SHOW_SOCIETY = 5001;

        /**
         * Maps an id to its label by a switch over the thirteen constants above. Any other id,
         * such as 1003 or 0, matches no case and keeps the initial fallback label, so the result
         * is never null.
         */
        public static String getNameById(int id) {
            String name = "新东西?";
            switch (id) {
                // The case labels are these compile-time constants, so changing a constant's value
                // changes which id gets which label.
                case SHARE_GAME:
                    name = "分享游戏";
                    break;
                case SHARE_IMG:
                    name = "分享图片";
                    break;
                case NOTICE:
                    name = "通知";
                    break;
                case SHOW_PIC:
                    name = "图片";
                    break;
                case SHOW_OCS:
                    name = "客服";
                    break;
                case WEB_USER:
                    name = "个人中心";
                    break;
                case WEB_BBS:
                    name = "论坛";
                    break;
                case WEB_CHARGE:
                    name = "充值";
                    break;
                case WEB_HOME:
                    name = "官网";
                    break;
                case WEB_ACTIVITY:
                    name = "活动";
                    break;
                case WEB_GIFT:
                    name = "礼包";
                    break;
                case MENU_HIDE:
                    name = "隐藏";
                    break;
                case SHOW_SOCIETY:
                    name = "圈子";
                    break;
                default:
                    break;
            }
            return name;
        }
    }
}
