/*
 * Builds a LocationInfo for one GPS fix off the main thread and hands it to a LocationCallback on
 * the main thread. The fix's position, altitude and speed are copied first. The Geocoder then
 * supplies an address, and a bundled city table maps the district to an adCode. Weather comes from
 * today's WeatherModel row for that adCode if the database has one; otherwise it is requested
 * through WeatherFetcher. Any exception along the way produces a null result, and the callback
 * receives that null.
 */
package com.lorberio.gpstoolkit.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONArray;
import com.lorberio.gpstoolkit.bean.CityDto;
import com.lorberio.gpstoolkit.bean.model.WeatherModel;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.util.AssetUtils;
import com.lorberio.gpstoolkit.util.DateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AddressLookupTask extends AsyncTask<Location, Object, LocationInfo> {

    private Context context;

    private LocationHelper.LocationCallback callback;

    public AddressLookupTask(LocationHelper.LocationCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }


    @Override
    protected LocationInfo doInBackground(Location... locations) {
        Location location = locations[0];
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        // Metres per second times 3600/1000 gives km/h; for example, 10 m/s becomes 36 km/h.
        float speedKph = location.getSpeed() * 3600 / 1000; // 获取速度,单位从米/秒->千米/时
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setLongitude((float) longitude);
        locationInfo.setLatitude((float) latitude);
        locationInfo.setAltitude(location.getAltitude());
        locationInfo.setSpeed(speedKph);
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            // Asks for at most one result, so only the best match is used.
            List<Address> addressList = geocoder.getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);

            // 去数据库中判断 今日是否已获取天气，有的话直接处理
            int adCode = 0;
            // With no address, adCode stays 0 and the cache lookup below compares against "0".
            if (addressList.size() > 0) {
                Address address = addressList.get(0);
                locationInfo.setAddressLine(address.getAddressLine(0));
                // 获取当前经纬度对应的 adCode
                // 将json字符串转换成JSONArray对象
                JSONArray jsonArray = com.alibaba.fastjson.JSON.parseArray(AssetUtils.readCityJson(context));
                String extreme = jsonArray.toJSONString();
                List<CityDto> list = com.alibaba.fastjson.JSON.parseArray(extreme, CityDto.class);
                Map<String, Integer> cityMap = new HashMap<>();
                for (CityDto cityDto : list) {
                    // If a city name appears more than once, the last entry read wins, which is
                    // why the prefix pass below is needed.
                    cityMap.put(cityDto.getCityName(), cityDto.getAdCode());
                }
                // A district name used in several cities (朝阳区: 北京市 and 长春市) takes the adCode under
                // the locality's code (110000 -> 11xxxx, 220100 -> 2201xx).
                String cityPrefix = String.valueOf(cityMap.get(address.getLocality())).replaceAll("(00)+$", "");
                for (CityDto cityDto : list) {
                    if (cityDto.getCityName().equals(address.getSubLocality()) && String.valueOf(cityDto.getAdCode()).startsWith(cityPrefix)) {
                        cityMap.put(cityDto.getCityName(), cityDto.getAdCode());
                    }
                }
                // If the sub-locality is not in the table, get returns null and unboxing it to int
                // throws, which leads to the null return below.
                adCode = cityMap.get(address.getSubLocality());
            }

            List<WeatherModel> weatherModelList = DatabaseManager.getInstance().findAll(WeatherModel.class);
            WeatherModel weatherModelTemp = null;
            if (weatherModelList.size() > 0) {
                for (WeatherModel wm : weatherModelList) {
                    // Only a row created on the same calendar day as now and stored under the same
                    // adCode (compared as a string) is reused.
                    if (DateUtils.isSameDay(new  Date(), wm.getCreateTime()) && wm.getAdCode().equals("" + adCode)) {
                        weatherModelTemp = wm;
                        break;
                    }
                }
            }

            boolean getWeatherBool = true;
            WeatherModel wm= null;
            if (weatherModelTemp != null) {
                getWeatherBool = false;
                wm = weatherModelTemp;
            }

            // 获取当前经纬度对应的 天气
            if (getWeatherBool) {
                // No usable row for today, so the adCode and this locationInfo are passed to
                // WeatherFetcher.
                WeatherFetcher.fetchWeather(adCode, locationInfo);
            } else {
                locationInfo.setWeatherDesc(wm.getWeatherDesc());
                // Cached temperatures are stored as strings. A value that does not parse throws
                // NumberFormatException and ends in the null return.
                locationInfo.setTempMax(Float.parseFloat(wm.getTempMax()));
                locationInfo.setTempMin(Float.parseFloat(wm.getTempMin()));
            }

            return locationInfo;
        } catch (Exception e) {
            // Geocoder I/O errors, parse errors and failed lookups all end here, so callers must
            // handle a null LocationInfo.
            return null;
        }
    }

    @Override
    protected void onPostExecute(LocationInfo locationInfo) {
        // AsyncTask runs this on the main thread only if the task was not cancelled. A task
        // cancelled by GpsLocationListener therefore never reaches the callback.
        super.onPostExecute(locationInfo);
        // 在主线程中更新UI
        callback.onLocationUpdate(locationInfo);
    }
}
