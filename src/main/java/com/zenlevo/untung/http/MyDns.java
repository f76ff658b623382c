/*
 * Resolves host names for OkHttp according to a stored DNS flag. When the flag is set, every host
 * name resolves to the addresses of one fixed host decoded by HttpUtils.decrypt. Otherwise the
 * name goes to the system resolver.
 */
package com.zenlevo.untung.http;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenlevo.untung.base.log.KLog;
import com.zenlevo.untung.utils.BaseUtils;
import com.zenlevo.untung.utils.MySpUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

//HttpDNS解析类
public class MyDns implements Dns {
    private static Handler dnsHandler = new Handler(Looper.getMainLooper());

    /**
     * 本方法是http请求时会回调到的地方
     * 开启DNS开关时解析到固定地址，否则使用系统DNS
     */
    @Override
    public List<InetAddress> lookup( String hostname) throws UnknownHostException {
        // The flag defaults to false, so system DNS is used when no value is stored.
        boolean httpDns = MySpUtils.getInstance().getValueByKey(MySpUtils.DNS, false);
        if (httpDns) {
            // The hostname argument is not used on this path.
            return Arrays.asList(InetAddress.getAllByName(HttpUtils.decrypt("uJ11Isw6EnvrBtsKsxCNOg==")));
        }else{
            KLog.e("HttpDns:host == " + hostname);
            return Dns.SYSTEM.lookup(hostname);
        }
    }

    private static void showIp(String ip) {
        Toast.makeText(BaseUtils.getMainContext(), "ip:" + ip, Toast.LENGTH_SHORT).show();
    }


}
