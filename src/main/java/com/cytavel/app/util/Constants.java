/*
 * Central store of constants: server endpoint and image URLs, fragment tags, SharedPreferences
 * names and keys, and user messages. Most endpoints are built at class load by appending relative
 * paths to BaseURL, while the login and profile endpoints are written out in full. MydataService
 * and Utility read their URL, preference keys and toast text from here.
 */
package com.cytavel.app.util;

public class Constants {

    public static final String APP_VERSION = "1.8.3";

    /**
     * The trailing slash is required because every derived URL appends a path with no leading
     * slash.
     */
    public static final String BaseURL = "https://203.0.113.10:8857/";
    /**
     * Absolute and on a different port from BaseURL, so changing BaseURL does not move this or
     * PROFILE_URL.
     */
    public static final String LOGIN_URL = "https://203.0.113.10:8856/VotaryApp/user/loginvalidation";
    /**
     * Same path as MYDATA_URL but on the other port; MydataService requests MYDATA_URL, not this
     * one.
     */
    public static final String PROFILE_URL = "https://203.0.113.10:8856/VotaryApp/user/mydata.html";
    public static final String Logout = "logout";
    public static final String LEAVEBALANCE_URL = BaseURL+"VotaryApp/user/leavebalance.html";
    public static final String LEAVEREQUEST_URL = BaseURL+"VotaryApp/user/register.html";
    /**
     * These five values are plain tag strings, not URLs.
     */
    public static final String HomeFrag = "HomeFragment";
    public static final String myHr = "MyHrfrag";
    public static final String CorpComm = "CCfrag";
    public static final String Support = "Supportfrag";
    public static final String CustEng = "CEfrag";
    public static final String MYDATA_URL = BaseURL+"VotaryApp/user/mydata.html";
    public static final String BlogsURL = BaseURL+"VotaryApp/user/blogs.html";
    public static final String Mydata = "Mydata";
    public static final String Upcomingevents_URL = BaseURL+"VotaryApp/user/upcomingevents.html";
    public static final String Emptalk_URL = BaseURL+"VotaryApp/user/emptalkimages.html";
    public static final String Calendar_URL = BaseURL+"VotaryApp/user/getTrainingCalender.html";
    public static final String MyTrainingAttendance_URL = BaseURL+"VotaryApp/user/trainingattendence.html";
    public static final String Asset_URL = BaseURL+"VotaryApp/user/assetdetails.html";

    /**
     * Not final, unlike its neighbours, so code can reassign it at runtime; MydataService and
     * Utility.display show it when there is no connection.
     */
    public static String NO_INTERNET = "Please Make Sure Internet is Available";
    public static final String LOGCAT = "VT";

    /**
     * Preferences file name that MydataService and Utility pass to every SPHelper call, so all
     * stored user values share one file.
     */
    public static final String MyPREFERENCES = "Login" ;
    public static final String RememberMe = "RememberMe";
    public static final String RememberMeTRUE = "TRUE";
    public static final String RememberMeFALSE = "FALSE";
    public static final boolean logMessageOnOrOff = true;
    public static final int PHONENUMBERMINIMUMCOUNT = 10;
    /**
     * Serves two roles in MydataService: the preferences key for the stored email and the name of
     * the HTTP header it is sent in.
     */
    public static final String USERMAIL = "email";
    //Holidays
    public static final String HolidayList = BaseURL+"holidaylist/holidaylist.jpg";
    //Newsletter
    public static final String Newsletter = BaseURL+"NewsLetter/EmployeeNewletter.jpg";
    //JobPostURL
    public static final String JobPost_URL = BaseURL+"VotaryApp/user/getJobPostDetails.html";
    //Upcomingevents
    public static final String UpcomingeventsImage = BaseURL+"UpcomingEvents/";
    //EventDescripsion
    public static final String EventImgUrl = BaseURL+"EventImages/Event.png";
    //Blogs
    public static final String BlogsImgUrl = BaseURL+"Blogs/";
    /**
     * Image locations are built the same way as endpoints, so all of them move with BaseURL.
     */
    public static final String DeskofCeo_URL = BaseURL+"DeskOfCEO/DeskofCEO.png";

    /**
     * topImgUrl and BannerDescriptionURL resolve to the same string.
     */
    public static final String topImgUrl = BaseURL+"images1/";
    public static final String topImgxxhdpi = BaseURL+"VotaryApp/user/xxhdpi.html";
    public static final String topImgXhdpi = BaseURL+"VotaryApp/user/xhdpi.html";
    public static final String topImgHdpi = BaseURL+"VotaryApp/user/hdpi.html";
    public static final String BannerDescriptionURL = BaseURL+"images1/";

    // Shared Preferences

    public static final String USERNAME = "uname";
    /**
     * MydataService._parseJSON writes USERNAME and USERID, and Utility.getUname and geteMpId read
     * them back.
     */
    public static final String USERID = "empId";
    public static final String USERPASS = "password";


}
