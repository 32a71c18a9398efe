/*
 * Counts steps from AccelerometerFilter's onStep events. A step only counts once ten steps have
 * arrived with gaps of 3000 ms or less; then all ten are added at once, and each later step adds
 * one. A gap of more than 3000 ms starts a new burst at one. The counter creates its own filter
 * and registers itself as the filter's listener; getFilter exposes it so it can receive sensor
 * events.
 */
package com.lorberio.gpstoolkit.ui.tools.assist.step.counter;

public class StepCounter implements StepTriggerListener {
    private int burstCount = 0;
    private int stepCount=0;
    private StepCountCallback callback;
    private long prevTime=0;
    private long lastTime=0;

    private AccelerometerFilter filter;

    public StepCounter() {
        filter = new AccelerometerFilter();
        filter.setStepListener(this);
    }

    @Override
    public void onStep() {
        // 记录当前时间并计算连续步数的时间间隔
        prevTime = lastTime;
        lastTime = System.currentTimeMillis();

        // Trace: right after setStepCount, prevTime is 0, so the first step sees a huge gap and
        // sets burstCount to 1. Steps 2 to 9 raise it to 9 silently, and the tenth step adds 10
        // and notifies.
        if(lastTime - prevTime > 3000) {
            burstCount = 1;
            return;
        } else if(burstCount < 9) {
            // 累计连续步数
            burstCount++;
        } else if(burstCount == 9) {
            // 连续达到10步后，一次性计入这10步
            burstCount++;
            stepCount += burstCount;
            notifyCallback();
        } else {
            // burstCount > 9 正常计数
            stepCount++;
            notifyCallback();
        }
    }


    public AccelerometerFilter getFilter() {
        return filter;
    }


    public void setCallback(StepCountCallback callback) {
        this.callback = callback;
    }


    public void notifyCallback(){
        // 回调步数变化
        if (callback != null) {
            callback.onStepCountChanged(stepCount);
        }
    }

    /**
     * Restores a total and clears the burst state, so the next step starts a fresh burst; the
     * callback fires at once with the restored value.
     */
    public void setStepCount(int stepCount){
        this.stepCount = stepCount;
        this.burstCount = 0;
        this.prevTime = 0;
        this.lastTime = 0;
        notifyCallback();
    }
}
