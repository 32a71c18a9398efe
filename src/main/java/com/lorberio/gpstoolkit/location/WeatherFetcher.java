package com.lorberio.gpstoolkit.location;

import com.alibaba.fastjson.JSON;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.bean.WeatherDto;
import com.lorberio.gpstoolkit.bean.model.WeatherModel;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lzy.okgo.OkGo;

import java.util.Date;

/**
 * Today's weather for an adCode from the server, written into the LocationInfo and kept in the
 * weather table, where AddressLookupTask reuses it for the rest of the day.
 */
public class WeatherFetcher {

    /**
     * Blocking: runs on AddressLookupTask's background thread. A failed request throws, which makes
     * that task return null like any other failed step.
     */
    public static void fetchWeather(int adCode, LocationInfo info) throws Exception {
        // Synchronous execute, so this must stay off the main thread, where Android forbids
        // network calls.
        String body = OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/weather")
                .params("adCode", adCode)
                .execute().body().string();
        OkGoResponse response = JSON.parseObject(body, OkGoResponse.class);
        // A server error returns quietly: info keeps its earlier weather and nothing is cached.
        if (response.getCode() != 0) {
            return;
        }
        WeatherDto weather = JSON.parseObject(response.getData().toString(), WeatherDto.class);
        info.setWeatherDesc(weather.getWeatherDesc());
        // Temperatures arrive as text; non-numeric text throws NumberFormatException and fails the
        // whole fetch.
        info.setTempMax(Float.parseFloat(weather.getTempMax()));
        info.setTempMin(Float.parseFloat(weather.getTempMin()));

        WeatherModel model = new WeatherModel();
        model.setAdCode("" + adCode);
        model.setWeatherDesc(weather.getWeatherDesc());
        model.setTempMax(weather.getTempMax());
        model.setTempMin(weather.getTempMin());
        // This creation time limits reuse of the row to the same day.
        model.setCreateTime(new Date());
        DatabaseManager.getInstance().insert(model);
    }
}
