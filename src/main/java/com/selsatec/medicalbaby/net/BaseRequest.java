/*
 * Builds and sends the app's HTTP calls to the backend. A numeric request type picks both the
 * subclass made by create and, through selectPath, the server page the call goes to. Callers queue
 * name/value pairs with addParam, attach a ResultListener, then call validateAndEncrypt. That
 * method checks the network, encrypts every value into params and returns a status code.
 * Subclasses call it first and send their request only when it returns 0. All requests share one
 * static AsyncHttpClient, and each subclass passes a response handler that reads the reply and
 * reports back to the listener by request type.
 */
package com.selsatec.medicalbaby.net;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.tools.AppLogger;
import com.selsatec.medicalbaby.tools.NetworkUtils;

public class BaseRequest {
    // 按请求类型下标取接口页面
    private static String[] pagePaths = {
            "v_user_login.aspx",        "v_user_login.aspx",
            "v_user_register.aspx",     "v_department.aspx",
            "v_department.aspx",            "v_department.aspx",
            "v_department.aspx",            "v_department_msg.aspx",
            "v_release_parent.aspx",        "v_release.aspx",
            "v_reservation.aspx",       "v_department_msg.aspx",
            "v_reservation_modify.aspx",        "v_department_doctor.aspx",
            "v_report.aspx",            "v_report.aspx",
            "v_report.aspx",            "v_report.aspx",
            "v_report.aspx",
            "v_release_time.aspx",      "v_release_time_doctor.aspx",
            "v_release_doctor.aspx",    "v_report_msg.aspx",
            "v_reservation_list.aspx",  "v_medical_schedule_list.aspx",
            "v_reservation_list.aspx",  "v_reservation_list.aspx",
            "v_department.aspx",        "v_department_sort.aspx",
            "v_department_sort.aspx",   "v_department_sort.aspx",
            "v_user_self_list.aspx",   "v_user_self_modify.aspx",
            "v_medical_package.aspx",       "v_medical_schedule.aspx",
            "v_user_registed.aspx",     "v_user_registed.aspx",
            "v_release_name.aspx",      "v_text_information.aspx",
            "v_text_information_msg.aspx",     "v_user_self.aspx",
            "v_user_self_fig.aspx",     "v_medical_group_name.aspx",
            "v_medical_group_msg.aspx",          "healthy_list.aspx",
            "v_department_doctor_msg.aspx",     "v_release_is_rec.aspx",
            "v_department_doctor_is_rec.aspx",    "v_department_doctor_release.aspx",
            "v_user_register_modify.aspx",      "v_user_pass.aspx",
            "v_medical_package.aspx",     "v_medical_package_msg.aspx",
            "v_medical_group.aspx",             "v_medical_group_msg.aspx",
            "v_medical_group_release.aspx",   "v_medical_package_release.aspx",
            "app_code.aspx",                "v_medical_therapy.aspx",
            "v_user_family_modify.aspx",     "v_user_family_list.aspx",
            "v_push_message.aspx",        "v_reservation_people_modify.aspx",
            "v_reservation_people_list.aspx",     "down_file",
            "v_medical_therapy_list.aspx",    "v_user_case_modify.aspx",
            "v_user_case_list.aspx",    "v_user_case_img_upload.aspx",
            "v_user_case_msg.aspx",    "report_image_down",
            "v_release_date.aspx", "v_package_release_time.aspx",
            "v_user_order_list.aspx",   "v_user_self_list.aspx",
            "v_user_self_modify.aspx",      "is_v_department_name.aspx"
    };

    /**
     * The server root comes from the medicalbaby.server system property, with a built-in fallback
     * when it is unset. Every API page is resolved under its app_port/ folder.
     */
    public static String apiBaseUrl = System.getProperty("medicalbaby.server", "http://192.168.2.249:82/") + "app_port/";
    /**
     * Doctor images come from images/doctors/ directly under the server root, not under app_port/.
     */
    public static String doctorImageBaseUrl = System.getProperty("medicalbaby.server", "http://192.168.2.249:82/") + "images/doctors/";
    /**
     * Built from apiBaseUrl once during class initialisation, so user images sit under
     * app_port/images/users/. This relies on apiBaseUrl being declared above it, and reassigning
     * apiBaseUrl later does not move this URL.
     */
    public static String userImageBaseUrl = apiBaseUrl + "images/users/";

    /**
     * One client is shared by every request, so the timeout set below applies to all calls.
     */
    private static AsyncHttpClient httpClient = new AsyncHttpClient();
    static {
        // The value is in milliseconds, so every call made through the shared client waits ten
        // seconds at most.
        httpClient.setTimeout(10000);
    }

    /**
     * Shared names for building NameValuePairs. A pair's name is put into params as is, so it
     * becomes the parameter name the server receives.
     */
    public static String keyCmd = "cmd";
    public static String keyId = "id";

    public static String reportTable = "v_report";
    public static String groupNameTable = "v_medical_group_name";
    public static String keyTestTime = "test_time";

    public static String keyUrl = "url";
    public static String keyCon = "con";
    public static String keyCode = "cod";
    public static String keyAddress = "adr";
    public static String keyPhone = "pho";

    public static String keyRank = "rnk";
    public static String keyEquipment = "eqp";
    public static String keyDescription = "des";
    /**
     * Has the same value as keyId, so both name the same parameter.
     */
    public static String keyRecordId = "id";
    public static String keySpecialty = "spe";
    public static String keyName = "nam";
    public static String keyExperience = "exp";

    /**
     * Plain pairs queued by addParam. validateAndEncrypt copies each one into params with its
     * value encrypted, and some subclasses and handlers also read entries here by position after
     * the reply arrives.
     */
    protected ArrayList<NameValuePair> paramList = new ArrayList<NameValuePair>();
    /**
     * Index into pagePaths, and also the type handed back to the listener with most results.
     */
    protected int requestType;
    protected ResultListener listener;
    /**
     * Stays empty until selectPath runs, which validateAndEncrypt does first.
     */
    protected String pagePath = "";
    /**
     * The encrypted parameters that are actually sent. Only validateAndEncrypt fills it, and
     * clearParams never empties it, so a reused request keeps its old entries.
     */
    protected RequestParams params = new RequestParams();

    public BaseRequest(int type) {
        requestType = type;
    }

    /**
     * Joins without adding a separator, so a page path must not start with a slash; apiBaseUrl
     * already ends with one.
     */
    protected static String buildApiUrl(String path) {
        return apiBaseUrl + path;
    }

    /**
     * Sends a GET with the encrypted params as the query and logs the full URL. The handler's
     * callbacks fire when the reply arrives, after this method has returned.
     */
    protected static void getApi(String path, RequestParams params, AsyncHttpResponseHandler handler) {
        httpClient.get(buildApiUrl(path), params, handler);
        Log.i("jdoe","url" + buildApiUrl(path));
    }

    /**
     * Same as getApi, but sent as a POST body and without logging.
     */
    protected static void postApi(String path, RequestParams params, AsyncHttpResponseHandler handler) {
        httpClient.post(buildApiUrl(path), params, handler);
    }

    /**
     * Appends the file name to the doctor image base and sends no query parameters.
     */
    protected static void getDoctorImage(String path, AsyncHttpResponseHandler handler) {
        httpClient.get(doctorImageBaseUrl + path, handler);
    }

    /**
     * Same as getDoctorImage, but resolved under the user image base.
     */
    protected static void getUserImage(String path, AsyncHttpResponseHandler handler) {
        httpClient.get(userImageBaseUrl + path, handler);
    }

    /**
     * Maps a request type to its subclass. Several types share one class and differ only in the
     * page selectPath picks: for example, type 27 builds DepartmentListRequest with 1, and
     * selectPath(27) resolves to v_department.aspx. Any type not listed, such as 76 or a negative
     * number, returns null, so callers must check the result.
     */
    public static BaseRequest create(int requestType) {
        BaseRequest request = null;
        switch (requestType) {
            case 0:
            case 1:
                request = new LoginRequest(requestType);
                break;
            case 2: {
                request = new UserRegisterRequest(requestType);
                break;
            }
            case 3:
            case 4:
            case 5:
            case 6:
            case 46:
                request = new DepartmentPageRequest(requestType);
                break;
            case 7:
                request = new DepartmentMessageRequest(requestType);
                break;
            case 8:
                request = new DepartmentRequest(requestType);
                break;
            case 9:
                request = new ReleaseListRequest(requestType);
                break;
            case 10:
            case 34:
            case 35:
            case 58:
                request = new ErrorStatusRequest(requestType);
                break;
            case 11: {
                request = new ActionRequest(requestType);
                break;
            }
            case 12:
                request = new ReservationModifyRequest(requestType);
                break;
            case 13:
            case 47:
                request = new DepartmentDoctorListTask(requestType);
                break;

            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 22:
                request = new RecordListRequest(requestType);
                break;
            case 19:
                request = new TimeSlotRequest(requestType);
                break;
            case 20:
                request = new DoctorListRequest(requestType);
                break;
            case 21:
                request = new DoctorScheduleRequest(requestType);
                break;
            case 23:
                request = new ReservationListRequest(requestType);
                break;
            case 24:
                request = new ScheduleListRequest(requestType);
                break;
            case 25:
                // With mode 2, TypedStatusHandler reports results under type 25; any other mode
                // reports under 26.
                request = new TypedStatusRequest(requestType, 2);
                break;
            case 26:
                request = new TypedStatusRequest(requestType, 1);
                break;
            case 27:
                // The second argument is the only thing that differs between types 27 and 30.
                request = new DepartmentListRequest(requestType, 1);
                break;
            case 28:
                request = new DepartmentListRequest(requestType, 2);
                break;
            case 29:
                request = new DepartmentListRequest(requestType, 3);
                break;
            case 30:
                request = new DepartmentListRequest(requestType, 4);
                break;
            case 31:
                request = new GrowthRecordListRequest(requestType);
                break;
            case 32:
                request = new SubmitRequest(requestType);
                break;
            case 33:
            case 51:
                request = new MedicalPackageRequest(requestType);
                break;
            case 36:
                request = new RegisterDepartmentRequest(requestType);
                break;
            case 37:
                request = new ReleaseNameRequest(requestType);
                break;
            case 38:
                request = new ArticleListTask(requestType);
                break;
            case 39:
                request = new PassthroughTask(requestType);
                break;
            case 40:
                request = new StatisticsRequest(requestType);
                break;
            case 41:
                request = new GrowthChartRequest(requestType);
                break;
            case 42:
                request = new MedicalGroupSimpleListTask(requestType);
                break;
            case 43:
                request = new MedicalGroupNameListTask(requestType);
                break;
            case 44:
                request = new ReferenceRangeRequest(requestType);
                break;
            case 45:
                request = new DoctorDetailTask(requestType);
                break;
            case 48:
                request = new DoctorReleaseListRequest(requestType);
                break;
            case 49:
            case 50:
                request = new ErrorCheckRequest(requestType);
                break;
            // Types 52 and 54 build the same class and differ only in page:
            // v_medical_package_msg.aspx for 52 and v_medical_group_msg.aspx for 54.
            case 52:
                request = new MedicalGroupDetailTask(requestType);
                break;
            case 53:
                request = new MedicalGroupListTask(requestType);
                break;
            case 54:
                request = new MedicalGroupDetailTask(requestType);
                break;
            case 55:
                request = new TimeSlotTask(requestType);
                break;
            case 56:
                request = new PackageReleaseTask(requestType);
                break;
            case 57:
                request = new PhoneCodeRequest(requestType);
                break;
            case 59:
                request = new BooleanStatusRequest(requestType);
                break;
            case 60:
                request = new FamilyListRequest(requestType);
                break;
            case 61:
                request = new PushMessageRequest(requestType);
                break;
            case 62:
                request = new PeopleModifyRequest(requestType);
                break;
            case 63:
                request = new PeopleListRequest(requestType);
                break;
            case 64:
                request = new ImageDownloadRequest(requestType);
                break;
            case 65:
                request = new TherapyListRequest(requestType);
                break;
            case 66:
                request = new CaseModifyRequest(requestType);
                break;
            case 67:
                request = new CaseListRequest(requestType);
                break;
            case 68:
                request = new FileUploadRequest(requestType);
                break;
            case 69:
                request = new MedicalRecordRequest(requestType);
                break;
            case 70:
                request = new BinaryDownloadRequest(requestType);
                break;
            case 71:
                request = new ReleaseDateRequest(requestType);
                break;
            case 72:
                request = new PackageReleaseTimeRequest(requestType);
                break;
            case 73:
                request = new PayItemListRequest(requestType);
                break;
            case 74:
                request = new BloodPressureListRequest(requestType);
                break;
            case 75:
                request = new BloodPressureSubmitRequest(requestType);
                break;
            default:
                break;
        }
        return request;
    }

    /**
     * Prepares the call and returns a status code: 0 when ready, 3 when there is no network, 4
     * when encryption fails. The page is chosen before the network check, so pagePath is set even
     * when the call fails.
     */
    public int validateAndEncrypt(){
        // pagePaths holds indexes 0 to 76, so any other type throws ArrayIndexOutOfBoundsException
        // here.
        selectPath(requestType);
        if (!NetworkUtils.isNetworkAvailable()) {
            AppLogger.logErrorWithLocation("NetworkUtils.isNetWorkAvailable is false");
            return 3;
        }

        String name;
        String value;
        // Every value is encrypted with the same fixed key. An empty list leaves params empty and
        // still returns 0.
        for (NameValuePair pair : paramList) {
            name = pair.getName();
            value = pair.getValue();

            try {
                String ciphertext = AppCore.getCryptoTools().encrypt(value, "YOUR_KEY");
                params.put(name, ciphertext);
            } catch (Exception e) {
                AppLogger.logErrorWithLocation("Request: crypto failed");
                return 4;
            }
        }

        return 0;
    }

    /**
     * Looks up the page for a type; for example, type 57 gives app_code.aspx. Several types share
     * a page, such as 14 to 18, which all use v_report.aspx.
     */
    protected void selectPath(int type) {
        pagePath = pagePaths[type];
    }

    /**
     * Handlers read this field only when the reply arrives, so set it before validateAndEncrypt.
     * With a null listener, results are dropped silently.
     */
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Order matters, because some requests read pairs by position, such as uploads, which use the
     * first three.
     */
    public void addParam(NameValuePair pair) {
        paramList.add(pair);
    }

    /**
     * Clears only the plain pairs; values already copied into params stay.
     */
    public void clearParams() {
        paramList.clear();
    }
}
