/*
 * Wraps two private SharedPreferences stores behind typed getters and setters. The "pref" store
 * holds login, user, address, order and currency values. The "pref_appname" store holds the app
 * name and code, temp copies of them, the customer type and two flags. Each setter writes through
 * an editor opened once in the constructor and calls commit, which writes synchronously, so the
 * value is saved when the method returns. Getters fall back to "", false or 0 when a key was never
 * written, and clearSession empties only the first store, so everything in the second survives it.
 */
package com.selravex.quickb2b.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.selravex.quickb2b.requestResponce.Const;

public class UserSession {

	/**
	 * Key names inside the stores. Changing a value here leaves entries saved under the old name
	 * unreadable. Each key must also keep one value type, since getUserId, for example, reads
	 * USER_ID as a String.
	 */
	public static String IS_USER_LOGIN="isUserLogin";
	public static String KEY_DATE="date";
	public static String KEY_COMMENT="comment";
	public static String KEY_CURRENT_DATE = "c_date";
	public static String KEY_GCM_TOKEN="gcm_token";
	public static String KEY_FIRST_TIME="first_time";
	public static String KEY_PO_NUMBER = "po_number";
	public static String KEY_IS_PICKUP_DELIVERY_OPTION = "pickup_delivery_option";
	public static String KEY_OUTLET_NAME = "outletName";
	public static String KEY_CUSTOMER_TYPE = "CUSTOMER_TYPE";
	public static String KEY_IS_ENABLE_RETAILER_FEATURE = "isEnableRetailerFeature";
	public static String DEFAULT_USER_ID="default_user_id";
	public static String USER_ID = "user_id";
	public static String KEY_OUTLET_SIZE = "outletSize";


	public static String IS_CONFIRM_SUPPLIERCODE = "isConfirmSupplierCode";
	public static String POSTAL_ADDRESS = "postal_address";
	public static String POSTAL_SUBURB = "postal_suburb";
	public static String POSTAL_POSTCODE = "postal_postcode";
	public static String POSTAL_STATE = "postal_state";

	public static String DELIVERY_ADDRESS = "delivery_address";
	public static String DELIVERY_SUBURB = "delivery_suburb";
	public static String DELIVERY_POSTCODE = "delivery_postcode";
	public static String DELIVERY_STATE = "delivery_state";

	public static String BUSINESS_NAME = "business_name";
	public static String EMAIL = "email";
	public static String PHONE = "phone";
	public static String MOBILE = "mobile";
	public static String ORDER_FLAG="orderFlag";

	public static String KEY_APP_NAME ="APP_NAME";
	public static String KEY_APP_CODE= "APP_CODE";
	public static String KEY_TEMP_APP_NAME ="TEMP_APP_NAME";
	public static String KEY_TEMP_APP_CODE= "TEMP_APP_CODE";
	public static String KEY_ORDER_DATE= "order_date";
	public static String KEY_OUTLET_EXIST= "outletExist";

	public static String KEY_CURRENCY_CODE= "currencyCode";
	public static String KEY_CURRENCY_SYMBOL= "currencySymbol";

	/**
	 * File names of the two stores. PREF is what clearSession wipes, and nothing in this class
	 * clears or removes keys from PREF_APP_NAME.
	 */
	public static String PREF="pref";
	public static String PREF_APP_NAME="pref_appname";

	/**
	 * One editor per store, created once and shared by every method of this instance. Puts
	 * accumulate in it until the next commit, so a put left without its commit would be saved by
	 * whichever later call commits that editor.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	SharedPreferences preferenceAppName;
	SharedPreferences.Editor editorAppname;
	Context context;

	/**
	 * Both stores use MODE_PRIVATE, and instances built from the same context open the same named
	 * files, so a value committed through one instance can be read through another.
	 */
	public UserSession(Context context) {
		this.context=context;
		preferences = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		preferenceAppName = context.getSharedPreferences(PREF_APP_NAME, Context.MODE_PRIVATE);
		editor = preferences.edit();
		editorAppname = preferenceAppName.edit();
	}

	/**
	 * Records a full login: the id goes to both DEFAULT_USER_ID and USER_ID, the contact and
	 * delivery fields are overwritten, and IS_USER_LOGIN becomes true. Postal address fields and
	 * the other keys keep their values.
	 */
	public void setUserId(String userId,String businessName,String deliveryAddress,
						  String deliverySuburb, String deliveryPostcode, String deliveryState,String email,String mobile,String phone){
		// Commits DEFAULT_USER_ID on its own first; the remaining puts and the login flag are
		// saved together by the commit below.
		setDefaultUserId(userId);
		editor.putString(USER_ID,userId);
		editor.putString(BUSINESS_NAME,businessName);
		editor.putString(DELIVERY_ADDRESS,deliveryAddress);
		editor.putString(DELIVERY_SUBURB,deliverySuburb);
		editor.putString(DELIVERY_POSTCODE,deliveryPostcode);
		editor.putString(DELIVERY_STATE,deliveryState);
		editor.putString(EMAIL,email);
		editor.putString(PHONE,phone);
		editor.putString(MOBILE,mobile);


		editor.putBoolean(IS_USER_LOGIN,true);
		editor.commit();
	}

	public void setDefaultUserId(String userId){
		editor.putString(DEFAULT_USER_ID,userId);
		editor.commit();
	}

	public String getDefaultUserId(){
		return preferences.getString(DEFAULT_USER_ID,"");
	}

	public void setCurrentFeaturedProductDate(String date)
	{
		editor.putString(KEY_DATE, date);
		editor.commit();
	}

	public void setCurrentDate(String date)
	{
		editor.putString(KEY_CURRENT_DATE, date);
		editor.commit();
	}

	/**
	 * Kept in the app-name store, so the value outlives clearSession.
	 */
	public void setIsConfirmSuppliercode(boolean isConmfirm){
		editorAppname.putBoolean(IS_CONFIRM_SUPPLIERCODE,isConmfirm);
		editorAppname.commit();

	}


	public boolean getIsConfirmSuppliercode(){
		return preferenceAppName.getBoolean(IS_CONFIRM_SUPPLIERCODE,false);
	}


	public void setGCMToken(String token)
	{
		editor.putString(KEY_GCM_TOKEN, token);
		editor.commit();
	}

	public void setComment(String comment)
	{
		editor.putString(KEY_COMMENT, comment);
		editor.commit();
	}

	public void setCurrencyCode(String currencyCode)
	{
		editor.putString(KEY_CURRENCY_CODE, currencyCode);
		editor.commit();
	}
	public String getCurrencyCode()
	{
		return preferences.getString(KEY_CURRENCY_CODE, "");
	}

	public void setCurrencySymbol(String currencySymbol)
	{
		editor.putString(KEY_CURRENCY_SYMBOL, currencySymbol);
		editor.commit();
	}


	public String getCurrencySymbol()
	{
		return preferences.getString(KEY_CURRENCY_SYMBOL, "");
	}

	public void saveOrderDate(String orderDate)
	{
		editor.putString(KEY_ORDER_DATE, orderDate);
		editor.commit();
	}



	public void saveIsPickupDeliveryOption(boolean data)
	{
		editor.putBoolean(KEY_IS_PICKUP_DELIVERY_OPTION,data);
		editor.commit();
	}

	public void saveOutletName(String outletName)
	{
		editor.putString(KEY_OUTLET_NAME, outletName);
		editor.commit();
	}

	public void saveOutletSize(int size){
		editor.putInt(KEY_OUTLET_SIZE, size);
		editor.commit();
	}

	public void saveAppName(String appName){
		editorAppname.putString(KEY_APP_NAME,appName);
		editorAppname.commit();
	}

	/**
	 * Returns the raw int under KEY_CUSTOMER_TYPE, or 0 when it is unset; this class gives the
	 * number no meaning beyond storing it.
	 */
	public int getIsRetailCustomer(){
		return preferenceAppName.getInt(KEY_CUSTOMER_TYPE,0);
	}

	public void saveIsRetailCustomer(int data){
		editorAppname.putInt(KEY_CUSTOMER_TYPE,data);
		editorAppname.commit();
	}

	public boolean isRetailerFeatureEnable(){
		return preferenceAppName.getBoolean(KEY_IS_ENABLE_RETAILER_FEATURE,false);
	}


	public void setRetailerFeatureEnable(boolean isEnable){
		editorAppname.putBoolean(KEY_IS_ENABLE_RETAILER_FEATURE,isEnable);
		editorAppname.commit();
	}

	/**
	 * Temp name and code use keys separate from saveAppName and saveAppCode, and nothing here
	 * copies one pair into the other.
	 */
	public void saveTempAppName(String appName){
		editorAppname.putString(KEY_TEMP_APP_NAME,appName);
		editorAppname.commit();
	}

	public void saveTempAppCode(String appcode){

		editorAppname.putString(KEY_TEMP_APP_CODE,appcode);
		editorAppname.commit();
	}

	public String getTempAppName(){
		return preferenceAppName.getString(KEY_TEMP_APP_NAME,"");
	}

	public String getTempAppCode(){
		return preferenceAppName.getString(KEY_TEMP_APP_CODE,"");
	}
	public String getAppName(){
		return preferenceAppName.getString(KEY_APP_NAME,"");
	}

	public void saveAppCode(String appcode){

		editorAppname.putString(KEY_APP_CODE,appcode);
		editorAppname.commit();
	}

	public String getAppCode(){
		return preferenceAppName.getString(KEY_APP_CODE,"");
	}

	/**
	 * Replaces only USER_ID; unlike setUserId it leaves DEFAULT_USER_ID, the login flag and the
	 * contact fields unchanged.
	 */
	public void setUserIdNew(String userId){

		editor.putString(USER_ID,userId);
		editor.commit();

	}

	public int getOutletSize(){
		return preferences.getInt(KEY_OUTLET_SIZE,0);
	}

	/**
	 * Writes the KEY_FIRST_TIME flag that isAppOpenFirstTime reads; until the first call, that
	 * method returns false.
	 */
	public void setAppOpenStatus(boolean isOpen){

		editor.putBoolean(KEY_FIRST_TIME,isOpen);
		editor.commit();

	}


	public String getOutletName()
	{
		return preferences.getString(KEY_OUTLET_NAME, "");
	}


	public String getSavedOrderDate()
	{
		return preferences.getString(KEY_ORDER_DATE, "");
	}

	public boolean getIsPickupDeliveryOptionSelected(){
		return preferences.getBoolean(KEY_IS_PICKUP_DELIVERY_OPTION,false);
	}

	public String getComment()
	{
		return preferences.getString(KEY_COMMENT, "");
	}
	public  void setUserLoginStatus(boolean isLogin){

		editor.putBoolean(IS_USER_LOGIN,isLogin);
		editor.commit();

	}

	public String getUserId(){
		String userId="";
		try {
			userId=preferences.getString(USER_ID,"");
		}catch (Exception e){
			// a stored value of another type marks a migrated customer
			userId= Const.KEY_MIGRATED_B2B_CUSTOMER_EXCEPTION;
		}
		return userId;
	}

	public int getOrderFlag(){
		return preferences.getInt(ORDER_FLAG,0);
	}

	public void setOrderFlag(int orderFlag){
		editor.putInt(ORDER_FLAG,orderFlag);
		editor.commit();
	}


	public boolean isAppOpenFirstTime(){
		return preferences.getBoolean(KEY_FIRST_TIME,false);

	}

	public String getBusinessName(){
		return preferences.getString(BUSINESS_NAME,"");

	}

	/**
	 * Postal fields are written only here, because setUserId does not touch them; clearSession
	 * removes them along with everything else in PREF.
	 */
	public void savePostalAddress(String postalAddress, String postalSuburb, String postalPostcode, String postalState){

		editor.putString(POSTAL_ADDRESS,postalAddress);
		editor.putString(POSTAL_SUBURB,postalSuburb);
		editor.putString(POSTAL_POSTCODE,postalPostcode);
		editor.putString(POSTAL_STATE,postalState);
		editor.commit();

	}

	public void savedDeliveryAddress(String deliveryAddress, String deliverySuburb, String deliveryPostcode, String deliveryState) {

		editor.putString(DELIVERY_ADDRESS,deliveryAddress);
		editor.putString(DELIVERY_SUBURB,deliverySuburb);
		editor.putString(DELIVERY_POSTCODE,deliveryPostcode);
		editor.putString(DELIVERY_STATE,deliveryState);
		editor.commit();

	}

	/**
	 * Overwrites BUSINESS_NAME, PHONE and MOBILE but not EMAIL, which only setUserId writes.
	 */
	public void savedContactAddress(String businessName, String phone, String mobile) {

		editor.putString(BUSINESS_NAME,businessName);
		editor.putString(PHONE,phone);
		editor.putString(MOBILE,mobile);
		editor.commit();

	}

	public String getEmail(){
		return preferences.getString(EMAIL,"");

	}

	public boolean isUserLogin(){
		return preferences.getBoolean(IS_USER_LOGIN,false);
	}

	public String getLastFeaturedDate()
	{
		return preferences.getString(KEY_DATE, "");
	}

	public String getCurrentDate()
	{
		return preferences.getString(KEY_CURRENT_DATE, "");
	}

	public String getGcmToken()
	{
		return preferences.getString(KEY_GCM_TOKEN, "");
	}

	public void setPONumber(String PONumber)
	{
		editor.putString(KEY_PO_NUMBER, PONumber);
		editor.commit();
	}

	public String getPONumber()
	{
		return preferences.getString(KEY_PO_NUMBER, "");
	}

	/**
	 * Removes every key in PREF, including USER_ID, DEFAULT_USER_ID and IS_USER_LOGIN, so
	 * isUserLogin returns false afterwards. App name and code, customer type and the supplier-code
	 * and retailer flags live in the other store and stay.
	 */
	public void clearSession()
	{
		editor.clear();
		editor.commit();
	}

	/**
	 * Drops only the PO number, the featured-product date and the comment. The order date, current
	 * date, outlet data and pickup option stay stored.
	 */
	public void clearProductSession()
	{
		editor.remove(KEY_PO_NUMBER);
		editor.remove(KEY_DATE);
		editor.remove(KEY_COMMENT);
		editor.commit();
	}
}
