/*
 * Gathers the server address, endpoint URLs, fixed app values and a long list of key-name strings
 * as static constants. One value, the client code, is supplied by a method instead. Most endpoint
 * URLs are built by prefixing BASE_URL, so changing the base moves all of them together.
 */
package com.selravex.quickb2b.requestResponce;

import com.selravex.quickb2b.BuildConfig;

/**
 * Holds only static members, so it is used without creating an instance.
 */
public class Const {
    /**
     * Taken from the Gradle-generated BuildConfig, so the server is chosen per build. The URLs
     * below and Retrofit's base in ApiAdapter both depend on it.
     */
    public static final String BASE_URL = BuildConfig.BASE_URL;

    // endpoints
    public static final String LOGIN = BASE_URL + "login";
    /**
     * Each endpoint is BASE_URL plus a path; for example, a base ending in /api/ gives
     * .../api/logout. Plain concatenation adds no slash, so the base must supply its own trailing
     * one.
     */
    public static final String LOGOUT = BASE_URL + "logout";
    public static final String REGISTRATION = BASE_URL + "registration";
    public static final String FORGET_PWD = BASE_URL + "forget_pwd";
    public static final String CHANGE_PWD = BASE_URL + "change_pwd";
    public static final String SET_GET_OUTLET = BASE_URL + "set_get_outlet";
    public static final String SET_PUSH_NOTIFICATION = BASE_URL + "set_push_notification";
    public static final String GET_STATE = BASE_URL + "get_state";
    public static final String GET_PROFILE_DETAIL = BASE_URL + "get_profile_detail";
    public static final String SAVE_CONTACT_DETAIL = BASE_URL + "save_contact_detail";
    public static final String SAVE_BUSINESS_DETAIL = BASE_URL + "save_business_detail";
    public static final String SAVE_POSTAL_ADDRESS_DETAIL = BASE_URL + "save_postal_address_detail";
    public static final String ORDER_DETAIL = BASE_URL + "order_detail";
    public static final String GET_INFO = BASE_URL + "get_info";
    public static final String GET_LINK = BASE_URL + "get_link";
    public static final String GET_FEATURED_PRODUCT = BASE_URL + "get_featured_product";
    public static final String SEARCH_PRODUCT = BASE_URL + "search_product";
    public static final String SEARCH_PRODUCT_BY_CAT = BASE_URL + "search_product_by_cat";
    public static final String ADD_ITEM = BASE_URL + "add_item";
    /**
     * Unlike the entries above, this is a bare path with no BASE_URL prefix, the form a Retrofit
     * annotation or a caller that adds the base itself would take.
     */
    public static final String GET_ORDER = "get_order";

    // app values
    public static final String VALUE_TYPE = "B2B";
    /**
     * VALUE_TYPE and VALUE_TYPE_APP hold different strings, so swapping one for the other changes
     * the value a request carries.
     */
    public static final String VALUE_TYPE_APP = "B2C";
    /**
     * A single-letter value used as-is; its meaning is not defined in this class.
     */
    public static final String KEY_DEVICE_TYPE_VALUE = "A";
    /**
     * The standard MIME type for PDF content.
     */
    public static final String MIME_PDF = "application/pdf";
    /**
     * Holds a key name rather than a value, even though it sits with the app values.
     */
    public static final String KEY_MIGRATED_B2B_CUSTOMER_EXCEPTION = "migrated_b2b_customer_exception";

    // code of the supplier this build serves
    public static String KEY_CLIENT_CODE_VALUE() {
        // Being a method rather than a static final field, this value is not inlined into callers
        // at compile time. It is still fixed for the build, and changing the client code means
        // editing this return.
        return "LARGO";
    }

    // keys
    public static final String ANDROID_DEVICE_VERSION = "android_device_version";
    /**
     * From here on the keys are sorted by constant name, and four of them, this one, APP_TYPE,
     * INVENTORY_ID and SALES_TAX_RATE, lack the KEY_ prefix. Keeping the order makes duplicates
     * easy to spot; two constants with the same text would overwrite each other in one request
     * map.
     */
    public static final String APP_TYPE = "app_type";
    public static final String INVENTORY_ID = "inventory_id";
    public static final String KEY_APP_NAME = "app_name";
    public static final String KEY_ARRAY_LIST_ITEMS = "array_list_items";
    public static final String KEY_BUSINESS_NAME = "business_name";
    /**
     * This key and INVENTORY_ID, KEY_ITEM_CODE, KEY_ITEM_NAME, KEY_ITEM_PRICE, KEY_QUANTITY and
     * KEY_PORTION hold the same text as the SerializedName keys in SelectedItemModel. If JSON
     * built with these keys is parsed into that model, both sides must change together.
     */
    public static final String KEY_CART_ITEM = "cart_item";
    public static final String KEY_CATEGORY_ID = "category_id";
    /**
     * Only the key name; the matching value comes from KEY_CLIENT_CODE_VALUE().
     */
    public static final String KEY_CLIENT_CODE = "client_code";
    public static final String KEY_COMMENT = "comment";
    /**
     * Every constant with the _AR name suffix also ends in _ar in its text, and each is a separate
     * key from any plain counterpart.
     */
    public static final String KEY_COMMENT_AR = "comment_ar";
    public static final String KEY_CONFIRM_PASSWORD = "confirm_password";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_CURRENT_PASSWORD = "current_password";
    public static final String KEY_CUSTOMER_CODE = "customer_code";
    public static final String KEY_CUSTOMER_TYPE = "customer_type";
    public static final String KEY_DATA = "data";
    public static final String KEY_DATE = "date";
    public static final String KEY_DELIVERY = "delivery";
    public static final String KEY_DELIVERY_CHARGE = "delivery_charge";
    public static final String KEY_DELIVERY_DATE = "delivery_date";
    public static final String KEY_DELIVERY_DATE_AR = "delivery_date_ar";
    public static final String KEY_DELIVERY_NOTE = "delivery_note";
    public static final String KEY_DELIVERY_TYPE = "delivery_type";
    public static final String KEY_DEL_ADDRESS = "del_address";
    public static final String KEY_DEL_COUNTRY = "del_country";
    public static final String KEY_DEL_POST_CODE = "del_post_code";
    public static final String KEY_DEL_STATE = "del_state";
    public static final String KEY_DEL_SUBURB = "del_suburb";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_DEVICE_TOKEN = "device_token";
    /**
     * Only the key name; its value constant, KEY_DEVICE_TYPE_VALUE, lives with the app values
     * above.
     */
    public static final String KEY_DEVICE_TYPE = "device_type";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_FIRST_NAME = "first_name";
    /**
     * A plain id key, distinct from item_id and user_id, so each request must use the one its
     * endpoint expects.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_INVENTORY_NAME = "inventory_name";
    public static final String KEY_IS_PICKUP_SELECTED = "is_pickup_selected";
    public static final String KEY_ITEM_CODE = "item_code";
    public static final String KEY_ITEM_ID = "item_id";
    public static final String KEY_ITEM_IMAGE = "item_image";
    public static final String KEY_ITEM_IMAGE_DESC = "item_image_desc";
    public static final String KEY_ITEM_NAME = "item_name";
    public static final String KEY_ITEM_PRICE = "item_price";
    public static final String KEY_ITEM_THUMBNAIL_IMAGE = "item_thumbnail_image";
    public static final String KEY_LAST_NAME = "last_name";
    /**
     * link, links and links_url are three separate keys that differ by one letter or a suffix. A
     * mix-up between them still compiles but reads or writes a different field.
     */
    public static final String KEY_LINK = "link";
    public static final String KEY_LINKS = "links";
    public static final String KEY_LINKS_URL = "links_url";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_MINIMUM_ORDER_VALUE = "minimum_order_value";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_NAME = "name";
    public static final String KEY_NEW_PASSWORD = "new_password";
    public static final String KEY_ON_LAUNCH = "on_launch";
    public static final String KEY_ON_LOGIN = "on_login";
    public static final String KEY_ORDER_DATE = "order_date";
    public static final String KEY_ORDER_FLAG = "order_flag";
    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_ORDER_TIME = "order_time";
    public static final String KEY_OUTLET = "outlet";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_PDF = "pdf";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_PICKUP = "pickup";
    public static final String KEY_PICKUP_CONTACT = "pickup_contact";
    public static final String KEY_PORTION = "portion";
    public static final String KEY_POSTAL_ADDRESS = "postal_address";
    public static final String KEY_POSTAL_COUNTRY = "postal_country";
    public static final String KEY_POSTAL_POST_CODE = "postal_post_code";
    public static final String KEY_POSTAL_STATE = "postal_state";
    public static final String KEY_POSTAL_SUBURB = "postal_suburb";
    public static final String KEY_PO_NUMBER_AR = "po_number_ar";
    public static final String KEY_PRICE = "price";
    public static final String KEY_PRODUCE_LIST_MODEL = "produce_list_model";
    public static final String KEY_QUANTITY = "quantity";
    public static final String KEY_RESET = "reset";
    public static final String KEY_SEARCH = "search";
    /**
     * show, show_image, show_po, show_price and show_price_ar are independent keys; the code does
     * not group them, so each must be set or read on its own.
     */
    public static final String KEY_SHOW = "show";
    public static final String KEY_SHOW_IMAGE = "show_image";
    public static final String KEY_SHOW_PO = "show_po";
    public static final String KEY_SHOW_PRICE = "show_price";
    public static final String KEY_SHOW_PRICE_AR = "show_price_ar";
    public static final String KEY_STATUS = "status";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TYPE = "type";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_USER_CODE = "user_code";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_VISIBILITY = "visibility";
    public static final String KEY_WEBSITES = "websites";
    /**
     * Holds the key name sales_tax_rate, not a rate, so any numeric rate must be read from data
     * stored under this key.
     */
    public static final String SALES_TAX_RATE = "sales_tax_rate";
}
