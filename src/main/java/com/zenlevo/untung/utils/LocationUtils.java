package com.zenlevo.untung.utils;

import android.Manifest;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.zenlevo.untung.base.log.KLog;

import java.util.List;

public class LocationUtils {

    private Context mContext;
    private MySpUtils save;

    public LocationUtils(Context context, MySpUtils save) {
        this.mContext = context;
        this.save = save;
    }

    public void getLocation() {

        KLog.e("getLocation", "getLocation" + BaseUtils.checkPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION));
        KLog.e("getLocation", "getLocation" + BaseUtils.checkPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION));

        try {
            if (BaseUtils.checkPermissions(mContext, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                List<String> providers = locationManager.getProviders(true);
                if (providers.contains(LocationManager.GPS_PROVIDER)) {
                    Criteria criteria = new Criteria();
                    criteria.setAccuracy(Criteria.ACCURACY_FINE);
                    criteria.setAltitudeRequired(false);
                    criteria.setBearingRequired(false);
                    criteria.setCostAllowed(true);
                    criteria.setPowerRequirement(Criteria.POWER_LOW);
                    String bestProvider = locationManager.getBestProvider(criteria, true);
                    Location location = locationManager.getLastKnownLocation(bestProvider);
                    if (location != null) {
                        double lat = location.getLatitude();
                        double lon = location.getLongitude();
                        KLog.e("getLocation", "getLocation++++1");
                        saveLocation(lat + "", lon + "");
                    } else {
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            double lat = location.getLatitude();
                            double lon = location.getLongitude();
                            KLog.e("getLocation", "getLocation++++2");
                            saveLocation(lat + "", lon + "");
                        }
                    }
                } else {
                    Criteria criteria = new Criteria();
                    criteria.setCostAllowed(false);
                    criteria.setAccuracy(Criteria.ACCURACY_FINE);
                    criteria.setAltitudeRequired(false);
                    criteria.setBearingRequired(false);
                    criteria.setCostAllowed(false);
                    criteria.setPowerRequirement(Criteria.POWER_LOW);
                    String providerName = locationManager.getBestProvider(criteria, true);
                    if (providerName != null) {
                        Location location = locationManager.getLastKnownLocation(providerName);
                        if (location != null) {
                            try {
                                double lat = location.getLatitude();
                                double lon = location.getLongitude();
                                KLog.e("getLocation", "getLocation++++4");
                                saveLocation(lat + "", lon + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        KLog.e("getLocation", "getLocation++++5");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void saveLocation(String lat, String lon) {
        save.putData(MySpUtils.LATITUDE, lat);
        KLog.e("saveLatitude", lat);
        save.putData(MySpUtils.LONGITUDE, lon);
        KLog.e("saveLongitude", lon);
    }

}
