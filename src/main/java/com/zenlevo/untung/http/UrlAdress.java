package com.zenlevo.untung.http;

import android.net.Uri;
import android.text.TextUtils;

import com.zenlevo.untung.R;
import com.zenlevo.untung.http.bean.UserInfoBean;
import com.zenlevo.untung.utils.BaseUtils;
import com.zenlevo.untung.utils.MySpUtils;

/**
 * 服务器地址: every base URL comes from one setting, the string resource server_url (this machine's
 * server stand-in), which a stored "server_url" preference overrides.
 */
public class UrlAdress {

    public static final String SERVER_URL = "server_url";

    public static class Url {

        private static final Url INSTANCE = new Url();

        public static Url getInstance() {
            return INSTANCE;
        }

        private String getBaseUrl() {
            String url = MySpUtils.getInstance().getValueByKey(SERVER_URL, "");
            return TextUtils.isEmpty(url) ? BaseUtils.getMainContext().getString(R.string.server_url) : url;
        }

        /** 接口地址 */
        public String getApiUrl() {
            return getBaseUrl();
        }

        /** 贷款接口地址 */
        public String getLoanApiUrl() {
            return getBaseUrl();
        }

        /** 统计服务地址 */
        public String getServiceUrl() {
            return getBaseUrl() + "statistics";
        }

        /** 联系我们 */
        public String getContactUrl() {
            return getBaseUrl() + "contact";
        }

        /** 网页地址: a relative page goes to the server, and each page is told who asks. */
        public String changeHtmlUrl(int isLimitTest, String url) {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            if (!url.startsWith("http")) {
                url = getBaseUrl() + url.replaceFirst("^/+", "");
            }
            UserInfoBean user = MySpUtils.getInstance().getUserInfo();
            return Uri.parse(url).buildUpon()
                    .appendQueryParameter("userid", user != null ? user.getUid() : "")
                    .appendQueryParameter("guid", MySpUtils.getInstance().getValueByKey(MySpUtils.GUID, ""))
                    .appendQueryParameter("is_limit_test", String.valueOf(isLimitTest))
                    .build().toString();
        }
    }
}
