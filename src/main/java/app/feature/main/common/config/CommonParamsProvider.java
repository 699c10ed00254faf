/*
 * Supplies the HTTP library's common request parameters by reading them from the AppIdentity and
 * LocationStore singletons on every call, plus one fixed app type id. Nothing is cached here, so
 * each request carries whatever identity and location values are stored at that moment.
 */
package app.feature.main.common.config;

import android.text.TextUtils;

import com.melrivik.sdk.httplibrary.http.ICommonParamsProvider;

import weather.app.main.common.device.LocationStore;
import weather.app.main.identity.AppIdentity;

public class CommonParamsProvider implements ICommonParamsProvider {
    @Override
    public String getAAID() {
        return AppIdentity.INSTANCE.getAAID();
    }

    @Override
    public String getAppQid() {
        return AppIdentity.INSTANCE.getAppQid();
    }

    @Override
    public String getCity() {
        // Each location getter fetches the location object anew, so city, district, coordinates
        // and province are read by separate calls to the same store.
        return LocationStore.INSTANCE.getLocation().getCity();
    }

    @Override
    public String getCleanAppQid() {
        return AppIdentity.INSTANCE.getCleanAppQid();
    }

    @Override
    public String getDistrict() {
        return LocationStore.INSTANCE.getLocation().getDistrict();
    }

    @Override
    public String getLatitude() {
        return LocationStore.INSTANCE.getLocation().getLat();
    }

    @Override
    public String getLongitude() {
        return LocationStore.INSTANCE.getLocation().getLng();
    }

    @Override
    public String getOAID() {
        return AppIdentity.INSTANCE.getOAID();
    }

    @Override
    public String getProvince() {
        return LocationStore.INSTANCE.getLocation().getProvince();
    }

    @Override
    public String getRefQidInfo() {
        return AppIdentity.INSTANCE.getRefQidInfo();
    }

    @Override
    public String getSrcplat() {
        // An unset or empty value is returned as the literal text "null", never as a Java null, so
        // the caller always gets a non-null string.
        if (AppIdentity.INSTANCE.getSrcplat() != null && !TextUtils.isEmpty(AppIdentity.INSTANCE.getSrcplat())) {
            return AppIdentity.INSTANCE.getSrcplat();
        } else {
            return "null";
        }
    }

    @Override
    public String getSrcqid() {
        // Same rule as getSrcplat: null or "" comes back as the text "null".
        if (AppIdentity.INSTANCE.getSrcqid() != null && !TextUtils.isEmpty(AppIdentity.INSTANCE.getSrcqid())) {
            return AppIdentity.INSTANCE.getSrcqid();
        } else {
            return "null";
        }
    }

    @Override
    public String getAppTypeId() {
        // Returned unchanged whatever the identity or location state.
        return "100034";
    }
}
