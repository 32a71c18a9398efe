package com.lorberio.gpstoolkit.util;

import android.content.Context;
import android.widget.TextView;

import com.lorberio.gpstoolkit.bean.SpeedDto;
import com.lorberio.gpstoolkit.bean.StepDto;
import com.lorberio.gpstoolkit.bean.StepReportDto;
import com.lorberio.gpstoolkit.bean.model.SpeedModel;
import com.lorberio.gpstoolkit.bean.model.StepModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Record ids and the figures shown for tracks, areas, speed runs and steps.
 */
public class TrackStatistics {

    /** Id of a new record (its uuid column). */
    public static String generateUniqueId(Context context) {
        // 32 hex characters: a random UUID without its hyphens.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Metres in m up to 1000, above that in Km, two decimals. */
    public static void displayDistance(float meters, TextView value, TextView unit) {
        // Rounded first, and the switch is strictly above 1000, so 1000 m stays in m. 1234.567 m
        // shows 1.23 Km.
        double d = MathUtils.roundTo(meters, 2);
        if (d > 1000) {
            value.setText(MathUtils.roundTo(d / 1000, 2) + "");
            unit.setText("Km");
        } else {
            value.setText(d + "");
            unit.setText("m");
        }
    }

    /** Square metres to mu (亩). */
    public static double toDistanceValue(float squareMeters) {
        // One mu is 666.6667 m², so 6666.667 m² gives 10.
        return squareMeters / 666.6667;
    }

    /** Square metres as km², two decimals. */
    public static String formatAreaKm2(float squareMeters) {
        return MathUtils.roundTo(squareMeters / 1000000d, 2) + "";
    }

    public static double kilometersToMiles(float km) {
        return km * 0.621371;
    }

    public static Double maxDistance(List<SpeedModel> list) {
        // Starting at 0, an empty list gives 0 and negative distances never win.
        double max = 0;
        for (SpeedModel m : list) {
            max = Math.max(max, m.getDistance());
        }
        return max;
    }

    /** Total distance per day ("MM/dd"), oldest day first. */
    public static List<SpeedDto> aggregateSpeedByDay(List<SpeedModel> list) {
        List<SpeedDto> result = new ArrayList<>();
        // Keys are "yyyyMMdd", so TreeMap order is date order. Characters 4–5 are the month and
        // 6–7 the day, giving "MM/dd".
        for (Map.Entry<String, float[]> day : byDay(list, m -> m.getCreateTime(), m -> new float[]{m.getDistance()}).entrySet()) {
            result.add(new SpeedDto(day.getKey().substring(4, 6) + "/" + day.getKey().substring(6), day.getValue()[0]));
        }
        return result;
    }

    /** Steps and counting time (ms) per day ("MM/dd"), oldest day first. */
    public static List<StepDto> aggregateStepsByDay(List<StepModel> list) {
        List<StepDto> result = new ArrayList<>();
        for (Map.Entry<String, float[]> day : byDay(list, m -> m.getCreateTime(), m -> new float[]{m.getStepCount(),
                (m.getEndTime() == null ? 0 : m.getEndTime().getTime() - m.getStartTime().getTime())}).entrySet()) {
            result.add(new StepDto(day.getKey().substring(4, 6) + "/" + day.getKey().substring(6), day.getValue()[0], (long) day.getValue()[1]));
        }
        return result;
    }

    private static <T> TreeMap<String, float[]> byDay(List<T> list, java.util.function.Function<T, Date> time, java.util.function.Function<T, float[]> values) {
        TreeMap<String, float[]> days = new TreeMap<>();
        for (T item : list) {
            // Each day's sums hold two slots, so a values function must return at most two
            // numbers. The day is taken in the default time zone.
            float[] sum = days.computeIfAbsent(new SimpleDateFormat("yyyyMMdd").format(time.apply(item)), k -> new float[2]);
            float[] v = values.apply(item);
            for (int i = 0; i < v.length; i++) {
                sum[i] += v[i];
            }
        }
        return days;
    }

    /** Totals and per-day averages of steps, distance (Km) and time (minutes). */
    public static StepReportDto buildStepReport(List<StepDto> days) {
        StepReportDto report = new StepReportDto();
        int steps = 0;
        long time = 0;
        for (StepDto day : days) {
            steps += (int) day.getTotalStep();
            time += day.getTotalTime();
        }
        // At least 1, so an empty list gives zeros rather than a division by zero.
        int n = Math.max(days.size(), 1);
        report.setTotalStep(steps);
        // Integer division truncates the average.
        report.setAvgStep(steps / n);
        report.setTotalDistance(MathUtils.roundTo(steps * AppConstants.stepLengthKm, 2) + "");
        report.setAvgDistance(MathUtils.roundTo(steps * AppConstants.stepLengthKm / n, 2) + "");
        report.setTotalTime(MathUtils.roundTo(ChronometerUtils2.toMinutes(time), 1) + "m");
        // Long division truncates the per-day milliseconds before the conversion.
        report.setAvgTime(MathUtils.roundTo(ChronometerUtils2.toMinutes(time / n), 1) + "m");
        return report;
    }

    /** Kilometres for a step count, as the step screen shows them live. */
    public static double stepsToKilometers(int steps) {
        // 0.0007985 km per step: 1000 steps give 0.7985, shown as 0.8.
        return MathUtils.roundTo(steps * 0.0007985, 2);
    }
}
