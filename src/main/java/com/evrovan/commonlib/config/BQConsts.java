/*
 * Holds only string constants, grouped into nested static final classes named after screens and
 * features; nothing is computed or stored at run time. Apart from two stems that end in an
 * underscore and the BATCH_PAY array, codes take one of two shapes: "js_" plus three numbers
 * joined by underscores, or "mj_" plus two numbers. Several "mj_" entries are followed in their
 * group by short digit strings from "0" to "3". Each String field is a compile-time constant, so
 * Java inlines its value into the classes that use it, and a changed value only reaches those
 * classes after they are recompiled.
 */
package com.evrovan.commonlib.config;

public class BQConsts {

    /**
     * The eight codes share the js_10_1_ stem and end in 0 to 7, but not_wifi takes 0 and is_wifi
     * takes 1, so the order of declaration does not follow the final number.
     */
    public static final class Splash {
        public static final String check_update_is_wifi = "js_10_1_1";
        public static final String check_update_not_wifi = "js_10_1_0";
        public static final String check_update_begin_download = "js_10_1_2";
        public static final String check_update_download_succ = "js_10_1_3";
        public static final String check_update_download_fail = "js_10_1_4";
        public static final String check_update_to_install = "js_10_1_5";
        public static final String check_update_click_install = "js_10_1_6";
        public static final String check_update_click_cancel = "js_10_1_7";
    }

    /**
     * Three codes under js_200_1_, numbered 0 to 2 in the order they are declared.
     */
    public static final class CheckIn {
        public static final String popup_window_first_login_show = "js_200_1_0";
        public static final String popup_window_first_login_click = "js_200_1_1";
        public static final String popup_window_first_login_close = "js_200_1_2";
    }

    /**
     * Receive codes end in 0 to 4 and click codes in 5 to 9, but the kinds are ordered
     * differently: topic is 2 and checkin 3 among receives, while checkin is 7 and topic 8 among
     * clicks, so the receive and click codes for one kind are not always five apart.
     */
    public static final class Push {
        public static final String push_receive = "js_14_1_0";
        public static final String push_book_receive = "js_14_1_1";
        public static final String push_topic_receive = "js_14_1_2";
        public static final String push_checkin_receive = "js_14_1_3";
        public static final String push_other_receive = "js_14_1_4";
        public static final String push_click = "js_14_1_5";
        public static final String push_book_click = "js_14_1_6";
        public static final String push_checkin_click = "js_14_1_7";
        public static final String push_topic_click = "js_14_1_8";
        public static final String push_other_click = "js_14_1_9";
    }

    public static final class StoreDetail {
        public static final String read = "js_11_1_0";
        public static final String buy = "js_11_1_1";
        public static final String add = "js_11_1_2";
        public static final String show_share = "js_11_1_3";
        /**
         * The four digit strings below are grouped with this "mj_" code; the same digits mean
         * other names in other groups, e.g. qq is "2" here but "0" in Login, so a value read
         * without its group is ambiguous.
         */
        public static final String share_type = "mj_11_2";

        public static final String wx = "0";
        public static final String wx_zone = "1";
        public static final String qq = "2";
        public static final String qq_zone = "3";
    }

    /**
     * One "mj_" code with two digit values; UserData uses a different code, mj_22_2, with the same
     * "0" and "1" digits.
     */
    public static final class GenderActivity {
        public static final String gender_choose = "mj_1_1";
        public static final String boy = "0";
        public static final String girl = "1";
    }

    /**
     * Two stems are used: js_9_1_ for BACK_CLICK, EDIT_CLICK and the three ITEM_ codes (0 to 4),
     * and js_9_2_ for the three EDIT_CLICK_ codes; the declarations interleave them, so check both
     * stems before adding a number.
     */
    public static final class CloudShelfActivity {
        public static final String BACK_CLICK = "js_9_1_0";
        public static final String EDIT_CLICK = "js_9_1_1";

        public static final String EDIT_CLICK_FINISH = "js_9_2_0";
        public static final String EDIT_CLICK_DEL = "js_9_2_1";
        public static final String EDIT_CLICK_SYNC = "js_9_2_2";

        public static final String ITEM_CLICK = "js_9_1_2";
        public static final String ITEM_SYNC_CLICK = "js_9_1_3";
        public static final String ITEM_OPEN_CLICK = "js_9_1_4";
    }

    /**
     * pv_login and click_back use different middle numbers (3 and 2), and login_type is an "mj_"
     * code whose four digit values follow it.
     */
    public static final class Login {
        public static final String pv_login = "js_17_3_0";

        public static final String click_back = "js_17_2_0";

        public static final String login_type = "mj_17_1";
        public static final String qq = "0";
        public static final String wx = "1";
        public static final String phone = "2";
        public static final String visitor = "3";
    }

    /**
     * Mixes "js_16_" and "mj_16_" codes; the leading 16 is also used by SettingActivity and Clean,
     * so a new code here must not repeat one of theirs, e.g. mj_16_2 and mj_16_3 are already taken
     * by SettingActivity.
     */
    public static final class ReaderSettingActivity {
        public static final String FONT_MANAGER_CLICK = "js_16_8_0";
        public static final String SCREEN_ON_CLICK = "mj_16_4";
        public static final String ANIMATION_CLICK = "mj_16_5";
        public static final String VOLUME_CLICK = "mj_16_6";
        public static final String SCREEN_EDGE_CLICK = "mj_16_7";
        public static final String READ_MODE_CLICK = "mj_16_9";
        public static final String FONT_SETTING_WIFI = "js_16_10_1";
        public static final String FONT_SETTING_LOCAL = "js_16_10_2";
        public static final String FONT_SETTING_EDIT = "js_16_10_0";
    }

    /**
     * The js_16_1_ codes run 0 to 8 here and continue at 9 in Clean.CLEAN_FROM_SETTING.
     */
    public static final class SettingActivity {
        public static final String BACK_CLICK = "js_16_1_0";
        public static final String READER_SETTING_CLICK = "js_16_1_1";
        public static final String NOTIFICATION_REMIND_CLICK = "js_16_1_2";
        public static final String HELP_CLICK = "js_16_1_3";
        public static final String FEEDBACK_CLICK = "js_16_1_4";
        public static final String GO_APP_STORE_CLICK = "js_16_1_5";
        public static final String ABOUT_CLICK = "js_16_1_6";
        public static final String LOGOUT_CLICK = "js_16_1_7";
        public static final String LOGIN_CLICK = "js_16_1_8";

        public static final String NIGHT_MODE_CLICK = "mj_16_2";
        public static final String AUTO_BUY_CLICK = "mj_16_3";
    }

    /**
     * The two codes use unrelated stems: one continues SettingActivity's js_16_1_ run, the other
     * uses js_24_1_.
     */
    public static final class Clean {
        public static final String CLEAN_FROM_SETTING = "js_16_1_9";
        public static final String CLEAN_TO_BOOKSTORE = "js_24_1_0";
    }

    public static final class UserData {
        /**
         * The js_22_1_ codes are numbered 0 to 7 in declaration order.
         */
        public static final String back = "js_22_1_0";
        public static final String change_avatar = "js_22_1_1";
        public static final String save_avatar = "js_22_1_2";

        public static final String nick_name = "js_22_1_3";
        public static final String signature = "js_22_1_4";
        public static final String age = "js_22_1_5";
        public static final String address = "js_22_1_6";
        public static final String phone = "js_22_1_7";

        /**
         * gender_male and gender_female hold the same string, mj_22_2, so comparing a code against
         * them cannot tell them apart; the two differ only through their _value constants, "0" and
         * "1".
         */
        public static final String gender_male = "mj_22_2";
        public static final String gender_male_value = "0";
        public static final String gender_female = "mj_22_2";
        public static final String gender_female_value = "1";
    }

    /**
     * Each code has its own middle number from 1 to 7, except that click_history_word and
     * clear_search_history share js_23_6_ and differ only in the last number.
     */
    public static final class Search {
        public static final String pv_search = "js_23_1_0";
        public static final String click_back = "js_23_2_0";
        public static final String click_editor = "js_23_3_0";
        public static final String click_recommend_word = "js_23_4_0";
        public static final String click_search_btn = "js_23_5_0";
        public static final String click_history_word = "js_23_6_0";
        public static final String clear_search_history = "js_23_6_1";
        public static final String click_hot_area = "js_23_7_0";
    }

    /**
     * Codes under js_4_1_ start at 1, not 0, and run to 5.
     */
    public static final class LocalBook {
        public static final String browse_dir = "js_4_1_1";
        public static final String select_all = "js_4_1_2";
        public static final String delete = "js_4_1_3";
        public static final String add_book = "js_4_1_4";
        public static final String select_book = "js_4_1_5";
    }

    /**
     * The js_15_1_ codes run 0 to 4 but are declared out of numeric order (recharge is 1,
     * book_ticket 2); buy_record_add_shelf uses js_15_2_, and recharge_record_click_tab is an
     * "mj_" code with no digit values defined here.
     */
    public static final class Account {
        public static final String back_press = "js_15_1_0";

        public static final String book_ticket = "js_15_1_2";

        public static final String buy_record = "js_15_1_3";
        public static final String buy_record_add_shelf = "js_15_2_0";

        public static final String recharge = "js_15_1_1";

        public static final String recharge_record = "js_15_1_4";
        public static final String recharge_record_click_tab = "mj_15_3";
    }

    /**
     * Three stems, js_8_1_, js_8_3_ and js_8_4_, each with its own run; both dialog stems use 0
     * for the dialog itself, 1 for ok and 2 for cancel.
     */
    public static final class TransCode {
        public static final String prev_chapter = "js_8_1_0";
        public static final String next_chapter = "js_8_1_1";

        public static final String add_book_dialog = "js_8_3_0";
        public static final String add_book_dialog_ok = "js_8_3_1";
        public static final String add_book_dialog_cancel = "js_8_3_2";

        public static final String chapter_readmode_tip = "js_8_4_0";
        public static final String chapter_readmode_tip_ok = "js_8_4_1";
        public static final String chapter_readmode_tip_cancel = "js_8_4_2";

    }

    /**
     * Codes from unrelated stems collected together; weixin_pay_success is an "mj_" code with no
     * digit values defined beside it.
     */
    public static final class Other {
        public static final String start_paopao_reader_app = "js_100_5_1";
        public static final String weixin_pay_success = "mj_100_4";
        public static final String web_search_result_click_wap = "js_100_3_1";
        public static final String web_search_result_click_novel = "js_100_3_0";
        /**
         * Ends in an underscore with no final number, unlike its neighbours; appending "0" or "1"
         * yields the same strings as web_search_result_click_novel and
         * web_search_result_click_wap.
         */
        public static final String web_search_result_click_preff = "js_100_3_";
    }

    /**
     * Codes fall into stems js_3_1_ to js_3_8_, one per run of fields below; js_3_2_ reaches 11,
     * so its last number has two digits from 10 on.
     */
    public static final class Shelf {
        public static final String click_show_menu = "js_3_2_0";
        public static final String click_edit_btn = "js_3_2_1";
        public static final String click_import_local = "js_3_2_2";
        public static final String click_feedback = "js_3_2_3";
        public static final String click_edit_select_all = "js_3_2_4";
        public static final String select_one_book = "js_3_2_5";
        public static final String click_edit_finish = "js_3_2_6";
        public static final String click_edit_del = "js_3_2_7";
        public static final String click_edit_move = "js_3_2_8";
        public static final String click_make_dir = "js_3_2_9";
        public static final String click_dir_when_edit = "js_3_2_10";
        public static final String click_make_dir_cancel = "js_3_2_11";

        public static final String switch_shelf = "js_3_6_0";
        public static final String switch_store = "js_3_6_1";
        public static final String switch_discovery = "js_3_6_2";
        public static final String switch_mine = "js_3_6_3";
        /**
         * A stem ending in an underscore rather than a full code; appending "0" to "3" gives
         * exactly the four switch_ codes above, e.g. "js_3_6_" + "2" equals switch_discovery.
         */
        public static final String switch_tab_preff = "js_3_6_";

        public static final String click_search = "js_3_1_0";

        public static final String click_header_recommend = "js_3_3_0";

        public static final String click_store_book = "js_3_4_0";
        public static final String click_vr_book = "js_3_4_1";
        public static final String click_local_book = "js_3_4_2";
        public static final String click_book_ad = "js_3_4_3";
        public static final String click_dir = "js_3_4_4";

        public static final String long_click_book = "js_3_5_0";
        public static final String click_book_detail_zhiding = "js_3_5_2";
        public static final String click_book_detail_move = "js_3_5_3";
        public static final String click_book_detail_share = "js_3_5_4";
        public static final String click_book_detail_del = "js_3_5_5";
        public static final String click_book_detail_edit = "js_3_5_6";

        /**
         * Takes number 1 in the js_3_5_ run, which the fields above skip from 0 to 2.
         */
        public static final String click_book_detail = "js_3_5_1";

        public static final String shelf_pull_to_refresh = "js_3_7_0";

        public static final String shelf_empty_pv = "js_3_8_0";
        public static final String shelf_empty_click_rank = "js_3_8_1";
        public static final String shelf_empty_click_recommend = "js_3_8_2";
        public static final String shelf_empty_click_more = "js_3_8_3";
    }

    /**
     * The largest group, mixing "js_7_" codes, "mj_7_" codes and the digit values after several
     * "mj_" codes; fields are not in numeric order, so search the whole class for a stem before
     * adding a code.
     */
    public static final class Reader {
        public static final String DOWNLOAD_DISPLAY = "js_7_3_0";
        public static final String MENU_BACK = "js_7_2_1";
        public static final String MENU_DISPLAY = "js_7_2_0";
        public static final String MENU_DOWNLOAD = "js_7_2_2";
        public static final String MENU_MORE = "js_7_2_3";
        public static final String MORE_DISPLAY = "js_7_5_0";
        public static final String MORE_CLOSE = "js_7_5_4";
        public static final String REPORT_ERROR = "js_7_5_3";
        public static final String TO_DETAIL = "js_7_5_2";
        public static final String ADD_LABEL = "js_7_5_1";
        /**
         * Its four values use "0" to "3" in the same order of declaration as StoreDetail's four
         * share values.
         */
        public static final String SHARE = "mj_7_6";
        public static final String WECHAT = "0";
        public static final String MOMENTS = "1";
        public static final String QQ = "2";
        public static final String QZONE = "3";
        public static final String INDEX_DISPLAY = "js_7_7_0";
        public static final String INDEX_TO_TOP = "js_7_7_1";
        public static final String INDEX_TO_BOTTOM = "js_7_7_2";
        public static final String INDEX_LABEL_CLICK = "js_7_7_3";
        public static final String INDEX_SCROLL = "js_7_7_4";
        public static final String INDEX_TAB_CHANGE = "mj_7_8";
        public static final String INDEX_TAB_INDEX = "0";
        public static final String INDEX_TAB_LABEL = "1";
        public static final String MENU_INDEX = "js_7_2_7";
        public static final String MENU_PAGE_PROGRESS = "js_7_2_6";
        public static final String MENU_SETTING = "js_7_2_11";
        public static final String MENU_NIGHT_MODE = "js_7_2_9";
        public static final String MENU_DAY_MODE = "js_7_2_10";
        public static final String MENU_BRIGHTNESS = "js_7_2_8";

        public static final String MENU_BRIGHTNESS_DISPLAY = "js_7_10_0";
        public static final String MENU_BRIGHTNESS_PROGRESS = "js_7_10_1";
        /**
         * ON maps to "0" and OFF to "1", so a caller turning a boolean into this value must not
         * send "1" for on.
         */
        public static final String MENU_BRIGHTNESS_EYESHIELD = "mj_7_11";
        public static final String MENU_BRIGHTNESS_EYESHIELD_ON = "0";
        public static final String MENU_BRIGHTNESS_EYESHIELD_OFF = "1";

        public static final String MENU_SETTING_DISPLAY = "js_7_12_0";
        public static final String MENU_ZOOM_OUT = "js_7_12_1";
        public static final String MENU_ZOOM_IN = "js_7_12_2";
        public static final String MENU_FONT_SELECT = "js_7_12_3";
        public static final String READER_TO_SETTING = "js_7_12_5";
        /**
         * An "mj_" code with no digit values defined beside it, as with MENU_CONTENT_THEME below.
         */
        public static final String MENU_FONT_SELECTED = "mj_7_18";

        /**
         * Values run from LARGE at "0" to SMALL at "2", so a larger digit means smaller spacing.
         */
        public static final String MENU_FONT_SPACE = "mj_7_14";
        public static final String MENU_FONT_SPACE_LARGE = "0";
        public static final String MENU_FONT_SPACE_MEDIUM = "1";
        public static final String MENU_FONT_SPACE_SMALL = "2";

        public static final String MENU_CONTENT_THEME = "mj_7_13";
        /**
         * Sits in the js_7_12_ run with the setting-panel codes, numbered 4 between
         * MENU_FONT_SELECT (3) and READER_TO_SETTING (5), not in the js_7_19_ run of the
         * AUTO_READ_ codes below.
         */
        public static final String AUTO_READ = "js_7_12_4";

        public static final String AUTO_READ_MENU = "js_7_19_0";
        public static final String AUTO_READ_SPEED = "js_7_19_1";
        public static final String AUTO_READ_QUIT = "js_7_19_2";

        public static final String AUTO_READ_MODE = "mj_7_20";
        public static final String AUTO_READ_MODE_ROLL = "0";
        public static final String AUTO_READ_MODE_COVER = "1";

        public static final String MENU_FONT_SELECT_DISPLAY = "js_7_17_0";
        public static final String MENU_FONT_SELECT_CLOSE = "js_7_17_1";

        public static final String MENU_ORIENTATION = "mj_7_15";
        public static final String MENU_ORIENTATION_PORTRAIT = "0";
        public static final String MENU_ORIENTATION_LANDSCAPE = "1";

        /**
         * SINGLE_PAY, CHECK_AUTO_PAY and BATCH_PAY fill numbers 2 to 7 of the js_7_1_ stem, while
         * the page-turn codes below take 0 and 1.
         */
        public static final String SINGLE_PAY = "js_7_1_2";
        public static final String CHECK_AUTO_PAY = "js_7_1_3";
        /**
         * An array, not a compile-time constant, so callers read its four codes, js_7_1_4 to
         * js_7_1_7, at run time by index 0 to 3; an index of 4 or more throws
         * ArrayIndexOutOfBoundsException.
         */
        public static final String[] BATCH_PAY = {"js_7_1_4", "js_7_1_5", "js_7_1_6", "js_7_1_7"};

        public static final String TURN_PREVIOUS_PAGE = "js_7_1_0";
        public static final String TURN_NEXT_PAGE = "js_7_1_1";

        /**
         * Chapter turns take 4 and 5 from the js_7_2_ menu stem, not the js_7_1_ stem used by page
         * turns.
         */
        public static final String TURN_PREVIOUS_CHAPTER = "js_7_2_4";
        public static final String TURN_NEXT_CHAPTER = "js_7_2_5";
    }

    /**
     * Three codes under js_6_1_ with numbers 0, 6 and 10; no constant in this class fills the
     * gaps.
     */
    public static final class ReaderPage {
        public static final String reader = "js_6_1_0";

        public static final String mall_book = "js_6_1_6";
        public static final String loc_book = "js_6_1_10";
    }

    /**
     * The js_5_1_ codes are numbered 0 to 7 in declaration order; recharge here is a different
     * string from Account.recharge (js_15_1_1).
     */
    public static final class UserCenter {
        public static final String header = "js_5_1_0";

        public static final String my_account = "js_5_1_1";
        public static final String browse_record = "js_5_1_2";
        public static final String cloud_shelf = "js_5_1_3";
        public static final String reader_gift = "js_5_1_4";
        public static final String setting = "js_5_1_5";
        public static final String daily_gift = "js_5_1_6";
        public static final String recharge = "js_5_1_7";
    }
}
