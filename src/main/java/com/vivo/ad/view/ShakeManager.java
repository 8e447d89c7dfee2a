/*
 * Detects a shake or twist gesture from the accelerometer and the orientation sensor, and reports
 * it to an OnShakeListener. Every sensor event passes through onSensorChanged, which routes it by
 * sensor type. Accelerometer samples update lastSpeed and maxSpeed from the change between
 * readings. Orientation samples fix a starting azimuth and widen two limit angles on either side
 * of it. After each event the current swing is measured, and the listener fires when the swing
 * passes angleThreshold and lastSpeed reaches speedThreshold. Events are handled only after
 * start() has registered the sensors and setViewEffective(true) has been called; Double.MAX_VALUE
 * marks an unset angle.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.vivo.mobilead.util.MathUtils;
import com.vivo.mobilead.util.VOpenLog;

import protect.strings.strings.codec.codec.ByteArrayStringDecoder;

/**
 * 摇一摇管理类（判断摇动方向时使用两个锁，锁1和锁2）
 *
 * 底层传感器数据处理思路：
 * 	1. 设置一个角度最值阈值，如果角度最值大于阈值，则满足角度条件。
 * 	2. 设置一个线性加速度的速度值阈值，如果速度值大于等于阈值，则满足线性加速度条件
 * 	3. 如果角度和线性加速度都满足条件，则触发摇动。
 *
 * 角度值最值的确定：
 *  始位角由第一次进来的方位角确定，锁1锁2分别是始位角向两边旋转碰到的极限角度，
 *  角度在 0-360 之间循环，夹角超过180度时按 360 减去差值计算。
 */

public class ShakeManager implements SensorEventListener {
    public static final String TAG = ByteArrayStringDecoder.decode(new byte[]{}, 184);
    private static long MAGNETIC_FIELD_THRESHOLD = 500;
    private static final double SHAKE_MAX = 180;  // 180度视为最大值
    /**
     * Orientation readings that differ from lastAngle by less than this are dropped, so jitter
     * cannot move the limit angles.
     */
    private static final double SHAKE_SLOP = 2; // 容差为2度
    private Context mContext;
    private SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    /**
     * Set by start() and cleared by reset() and stop().
     */
    private volatile boolean isStart;
    // 线性加速度速度的阈值
    private double speedThreshold = 10.0;
    // 角度最值的阈值
    private double angleThreshold = 15.0;
    // 逆向转动角度的阈值
    private double backAngleThreshold = 5.0;
    // 逆向线性加速度速度的阈值
    private double backSpeedThreshold = 5.0;
    /**
     * Milliseconds an angle window may last before reset() discards the start angle and both
     * limits, so the limits reflect only recent motion.
     */
    private long angleSamplingInterval = 500;
    /**
     * Minimum number of milliseconds between the two accelerometer readings that a speed is
     * computed from.
     */
    private long speedSamplingInterval = 100;
    /**
     * Time of the last accelerometer reading used for speed; the divisor of the speed formula is
     * measured from it.
     */
    private long lastUpdateTime;
    /**
     * lastX, lastY and lastZ hold the previous accelerometer reading; each new reading is compared
     * against them.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    private boolean accelerometerFirst = true;
    /**
     * Most recent computed speed; onSensorChanged compares it with speedThreshold.
     */
    private double lastSpeed = 0;
    /**
     * Highest speed seen so far; reset() does not clear it.
     */
    private double maxSpeed = 0;
    // 逆向线性加速度的速度值
    private double backSpeed = 0;
    /**
     * Start time of the current angle window; it is moved forward each time the window is reset.
     */
    private long lastMagneticFieldUpdateTime;
    private boolean magneticFieldFirst = true;  // 是否第一次进入，第一次进入时记录始位角
    private double initAngle = Double.MAX_VALUE;  // 角度最值判断始位角度
    public double lastAngle = Double.MAX_VALUE; // 当前角度
    /**
     * Raised by getCurrentMaxAngle and getCurrentTwistRightMaxAngle, and not cleared by reset().
     */
    public double maxAngle = 0.0;   // 最大角度
    // 锁1
    public double limitValue1 = Double.MAX_VALUE;
    // 锁2
    public double limitValue2 = Double.MAX_VALUE;
    // 摇动类型，7 为拧右逆摇
    private int type = 4;
    /**
     * Used in type 7 only. It is true from the first onShake until the cancel. While it is true,
     * backSpeed collects speeds, and the angle window is held for mTwistInterval.
     */
    private boolean mTriggerShake = false;  // 是否触发摇动
    private long mLastTriggerShakeTime = 0L;    // 上一次触发摇动的时间点
    // 设置拧右逆摇的间隔值
    private long mTwistInterval = 1000;
    // 区域控件是否进入到了可视范围内
    private boolean mViewEffective = false;

    /**
     * The context is used only in start(), to look up the sensor service.
     */
    public ShakeManager(Context context) {
        mContext = context;
    }

    /**
     * 比较当前角度与已有锁值相对始位角形成的夹角，返回夹角较大的一个（支持跨越360度的夹角）
     *
     * @param angle 当前角度
     * @param initAngle 角度初始值
     * @param limitValue 已有的角度最值锁
     * @return 夹角较大的角度值
     */
    private double getPartLimitValue(double angle, double initAngle, double limitValue) {
        // Each distance from initAngle is taken the short way round the circle: a raw difference
        // over 180 becomes 360 minus it. Example: initAngle 10, angle 350 gives 340, so 20;
        // limitValue 40 gives 30. Since 20 < 30, limitValue 40 is kept. Ties keep limitValue.
        if (Math.abs(angle - initAngle) > 180) {
            if (Math.abs(limitValue - initAngle) > 180) {
                if (360 - Math.abs(angle - initAngle) > 360 - Math.abs(limitValue - initAngle)) {
                    return angle;
                } else {
                    return limitValue;
                }
            } else {
                if (360 - Math.abs(angle - initAngle) > Math.abs(limitValue - initAngle)) {
                    return angle;
                } else {
                    return limitValue;
                }
            }
        } else {
            if (Math.abs(limitValue - initAngle) > 180) {
                if (Math.abs(angle - initAngle) > 360 - Math.abs(limitValue - initAngle)) {
                    return angle;
                } else {
                    return limitValue;
                }
            } else {
                if (Math.abs(angle - initAngle) > Math.abs(limitValue - initAngle)) {
                    return angle;
                } else {
                    return limitValue;
                }
            }
        }
    }

    // 处理加速度传感器
    private void handleAccelerometerField(SensorEvent event) {
        long now = System.currentTimeMillis();
        long interval = now - lastUpdateTime;

        // While a twist is triggered, backSpeed keeps the largest speed measured since the trigger
        // time. This step applies the previous sample before a new one is taken.
        if (mTriggerShake) {
            if (lastUpdateTime >= mLastTriggerShakeTime) {
                if (lastSpeed > backSpeed) {
                    backSpeed = lastSpeed;
                }
            }
        }

        // 加速度采样时间需大于某个值
        if (interval >= speedSamplingInterval) {
            // Prevents a division by zero in the speed formula when speedSamplingInterval is set
            // to zero or below and two readings share a timestamp.
            if (interval > 0) {
                lastUpdateTime = now;
            } else {
                return;
            }

            float[] vs = event.values;
            float x = vs[0];
            float y = vs[1];
            float z = vs[2];
            float dx = (x - lastX);
            float dy = (y - lastY);
            float dz = (z - lastZ);

            lastX = x;
            lastY = y;
            lastZ = z;

            // 防止第一次进来，和数据是0比较的情况
            if (accelerometerFirst) {
                accelerometerFirst = false;
                return;
            }

            // 求出速度
            double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 100.0;
            maxSpeed = Math.max(speed, maxSpeed);
            lastSpeed = speed;

            if (mTriggerShake) {
                if (lastUpdateTime >= mLastTriggerShakeTime) {
                    if (speed > backSpeed) {
                        backSpeed = speed;
                    }
                }
            }
        }
    }

    // 处理方向传感器数据
    private void handleOrientation(SensorEvent event, int type) {
        // For TYPE_ORIENTATION, values[0] is the azimuth in degrees.
        float[] vs = event.values;
        long now = System.currentTimeMillis();
        long interval = now - lastMagneticFieldUpdateTime;
        // In type 7, once a twist has been triggered, the window is held until mTwistInterval ms
        // after the trigger, so the return swing is measured against the same start angle. In all
        // other cases it resets after angleSamplingInterval. Because reset() sets
        // magneticFieldFirst, this same event becomes the new start angle.
        if (type == 7) {
            if (mTriggerShake) {
                if (System.currentTimeMillis() - mLastTriggerShakeTime > mTwistInterval) {
                    reset();
                    lastMagneticFieldUpdateTime = now;
                }
            } else if (interval > angleSamplingInterval) {
                reset();
                lastMagneticFieldUpdateTime = now;
            }
        } else if (interval > angleSamplingInterval) {
            reset();
            lastMagneticFieldUpdateTime = now;
        }
        // Records the start angle and returns; the limits begin to move with the next reading.
        if (magneticFieldFirst) {
            magneticFieldFirst = false;
            initAngle = normalizeDegree(vs[0]);
            lastAngle = initAngle;
            return;
        }
        double angle = normalizeDegree(vs[0]);
        if (Math.abs(angle - lastAngle) < SHAKE_SLOP) {
            return;
        }
        lastAngle = angle;
        if (type == 7) {
            // 拧右逆摇
            handleTwistRightOrientation(angle);
        } else {
            handleShakeOrientation(angle);
        }
    }

    // 摇动方向
    private void handleShakeOrientation(double angle) {
        // With initAngle in [0,180), an angle in the half circle above initAngle raises
        // limitValue2, and any other angle feeds limitValue1, which keeps the farther angle
        // through getPartLimitValue. Example: initAngle 30, then 50 sets limitValue2 to 50, then
        // 20 sets limitValue1 to 20.
        if (ShakeManager.SHAKE_MAX * 0 <= initAngle && initAngle < ShakeManager.SHAKE_MAX * 1) {
            if (angle >= initAngle && angle < initAngle + ShakeManager.SHAKE_MAX) {
                if (MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE) || angle > limitValue2) {
                    limitValue2 = angle;
                } else {
                    // A reading back inside the upper half that does not pass limitValue2 counts
                    // as a turn back, and is recorded once as limitValue1.
                    if (MathUtils.doubleEquals(limitValue1, Double.MAX_VALUE)) {
                        limitValue1 = angle;
                    }
                }
            } else {
                if (MathUtils.doubleEquals(limitValue1, Double.MAX_VALUE)) {
                    limitValue1 = angle;
                } else {
                    double tempValue = getPartLimitValue(angle, initAngle, limitValue1);
                    // When the stored limitValue1 is still farther away and limitValue2 is unset,
                    // the new angle is recorded as limitValue2, so both sides get a value.
                    if (tempValue == limitValue1 && MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
                        limitValue2 = angle;
                    }
                    limitValue1 = tempValue;
                }
            }
        } else if (ShakeManager.SHAKE_MAX * 1 <= initAngle && initAngle < ShakeManager.SHAKE_MAX * 2) {
            if (angle >= initAngle - ShakeManager.SHAKE_MAX && angle < initAngle) {
                if (!MathUtils.doubleEquals(limitValue1, Double.MAX_VALUE) && angle >= limitValue1) {
                    if (MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
                        limitValue2 = angle;
                    }
                } else {
                    limitValue1 = angle;
                }
            } else {
                if (MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
                    limitValue2 = angle;
                } else {
                    double tempValue = getPartLimitValue(angle, initAngle, limitValue2);
                    if (tempValue == limitValue2 && MathUtils.doubleEquals(limitValue1, Double.MAX_VALUE)) {
                        limitValue1 = angle;
                    }
                    limitValue2 = tempValue;
                }
            }
        }
    }

    // 拧右逆摇
    private void handleTwistRightOrientation(double angle) {
        // Only limitValue2 follows the swing away from initAngle. limitValue1 is set only after
        // limitValue2 exists, and marks the return. Example: initAngle 100, then 130 sets
        // limitValue2 to 130, then 120 sets limitValue1 to 120.
        if (SHAKE_MAX * 0 <= initAngle && initAngle < SHAKE_MAX * 1) {
            if (angle >= initAngle && angle < initAngle + SHAKE_MAX) {   // 在180度内
                if (MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE) || angle > limitValue2) {
                    limitValue2 = angle;
                } else {
                    if (!MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
                        limitValue1 = angle;
                    }
                }
            } else {
                // An angle below initAngle pins limitValue1 to initAngle once a swing exists, and
                // otherwise leaves it unset.
                if (!MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
                    limitValue1 = initAngle;
                } else {
                    limitValue1 = Double.MAX_VALUE;
                }
            }
        } else if (SHAKE_MAX * 1 <= initAngle && initAngle < SHAKE_MAX * 2) {
            // For initAngle in [180,360), the lower half circle pins limitValue1 to initAngle. The
            // other side grows limitValue2 through getPartLimitValue.
            if (angle >= initAngle - SHAKE_MAX && angle < initAngle) {   // 在180度内
                if (!MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
                    limitValue1 = initAngle;
                } else {
                    limitValue1 = Double.MAX_VALUE;
                }
            } else {
                if (MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
                    limitValue2 = angle;
                } else {
                    if (!MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
                        double tempValue = getPartLimitValue(angle, initAngle, limitValue2);
                        if (tempValue == limitValue2 && MathUtils.doubleEquals(limitValue1, Double.MAX_VALUE)) {
                            limitValue1 = angle;
                        }
                        limitValue2 = tempValue;
                    }
                }
            }
        }
    }

    // 角度最值重置
    private void reset() {
        // Starts a new angle window. lastAngle, maxAngle, the speeds, backSpeed and mTriggerShake
        // are left unchanged.
        magneticFieldFirst = true;
        isStart = false;
        initAngle = Double.MAX_VALUE;
        limitValue1 = Double.MAX_VALUE;
        limitValue2 = Double.MAX_VALUE;
    }

    public double getAngleThreshold() {
        return angleThreshold;
    }

    // 获取当前最大角度
    public double getCurrentMaxAngle() {
        // Returns 0 unless both limits are set. Three spans are checked in order, each taken the
        // short way round: limitValue1 to initAngle, limitValue2 to limitValue1, and limitValue2
        // to initAngle. The first span above angleThreshold is returned at once. Otherwise the
        // largest of the three is returned. Example: initAngle 10, limitValue1 355, limitValue2
        // 20, threshold 15. The first span is 360 - 345 = 15, which is not above 15. The second is
        // 360 - 335 = 25, so 25 is returned.
        double tempMaxAngle = 0.0;
        if (!MathUtils.doubleEquals(limitValue1, Double.MAX_VALUE) && !MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
            if (Math.abs(limitValue1 - initAngle) > ShakeManager.SHAKE_MAX) {
                if (360 - Math.abs(limitValue1 - initAngle) > angleThreshold) {
                    tempMaxAngle = 360 - Math.abs(limitValue1 - initAngle);
                    if (tempMaxAngle > maxAngle) {
                        maxAngle = tempMaxAngle;
                    }
                    return tempMaxAngle;
                } else {
                    tempMaxAngle = 360 - Math.abs(limitValue1 - initAngle);
                    if (tempMaxAngle > maxAngle) {
                        maxAngle = tempMaxAngle;
                    }
                }
            } else {
                if (Math.abs(limitValue1 - initAngle) > angleThreshold) {
                    tempMaxAngle = Math.abs(limitValue1 - initAngle);
                    if (tempMaxAngle > maxAngle) {
                        maxAngle = tempMaxAngle;
                    }
                    return tempMaxAngle;
                } else {
                    tempMaxAngle = Math.abs(limitValue1 - initAngle) > 0 ? Math.abs(limitValue1 - initAngle) : tempMaxAngle;
                    if (tempMaxAngle > maxAngle) {
                        maxAngle = tempMaxAngle;
                    }
                }
            }
            if (Math.abs(limitValue2 - limitValue1) > ShakeManager.SHAKE_MAX) {
                if (360 - Math.abs(limitValue2 - limitValue1) > angleThreshold) {
                    tempMaxAngle = 360 - Math.abs(limitValue2 - limitValue1);
                    if (tempMaxAngle > maxAngle) {
                        maxAngle = tempMaxAngle;
                    }
                    return tempMaxAngle;
                } else {
                    if (360 - Math.abs(limitValue2 - limitValue1) > tempMaxAngle) {
                        tempMaxAngle = 360 - Math.abs(limitValue2 - limitValue1);
                    }
                    if (tempMaxAngle > maxAngle) {
                        maxAngle = tempMaxAngle;
                    }
                }
            } else {
                if (Math.abs(limitValue2 - limitValue1) > angleThreshold) {
                    tempMaxAngle = Math.abs(limitValue2 - limitValue1);
                    if (tempMaxAngle > maxAngle) {
                        maxAngle = tempMaxAngle;
                    }
                    return tempMaxAngle;
                } else {
                    tempMaxAngle = Math.abs(limitValue2 - limitValue1) > tempMaxAngle
                            ? Math.abs(limitValue2 - limitValue1) : tempMaxAngle;
                    if (tempMaxAngle > maxAngle) {
                        maxAngle = tempMaxAngle;
                    }
                }
            }
            if (Math.abs(limitValue2 - initAngle) > ShakeManager.SHAKE_MAX) {
                if (360 - Math.abs(limitValue2 - initAngle) > angleThreshold) {
                    tempMaxAngle = 360 - Math.abs(limitValue2 - initAngle);
                    if (tempMaxAngle > maxAngle) {
                        maxAngle = tempMaxAngle;
                    }
                    return tempMaxAngle;
                } else {
                    if (360 - Math.abs(limitValue2 - initAngle) > tempMaxAngle) {
                        tempMaxAngle = 360 - Math.abs(limitValue2 - initAngle);
                    }
                    if (tempMaxAngle > maxAngle) {
                        maxAngle = tempMaxAngle;
                    }
                }
            } else {
                if (Math.abs(limitValue2 - initAngle) > angleThreshold) {
                    tempMaxAngle = Math.abs(limitValue2 - initAngle);
                    if (tempMaxAngle > maxAngle) {
                        maxAngle = tempMaxAngle;
                    }
                    return tempMaxAngle;
                } else {
                    tempMaxAngle = Math.abs(limitValue2 - initAngle) > tempMaxAngle
                            ? Math.abs(limitValue2 - initAngle) : tempMaxAngle;
                    if (tempMaxAngle > maxAngle) {
                        maxAngle = tempMaxAngle;
                    }
                }
            }
        } else {
            // 只有一个锁有值时只记录最大角度，返回 0
            if (!MathUtils.doubleEquals(limitValue1, Double.MAX_VALUE)) {
                if (Math.abs(limitValue1 - initAngle) > ShakeManager.SHAKE_MAX) {
                    maxAngle = 360 - Math.abs(limitValue1 - initAngle);
                } else {
                    maxAngle = Math.abs(limitValue1 - initAngle);
                }
            }
            if (!MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
                if (Math.abs(limitValue2 - initAngle) > ShakeManager.SHAKE_MAX) {
                    maxAngle = 360 - Math.abs(limitValue2 - initAngle);
                } else {
                    maxAngle = Math.abs(limitValue2 - initAngle);
                }
            }
        }
        return tempMaxAngle;
    }

    // 获取当前拧右摇摇动最大角度值
    public double getCurrentTwistRightMaxAngle() {
        // Only the swing from initAngle to limitValue2 counts, taken the short way round. Example:
        // initAngle 350, limitValue2 20 gives 330, so 30. It is 0 while limitValue2 is unset.
        double tempMaxAngle = 0.0;
        if (!MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
            if (Math.abs(limitValue2 - initAngle) > SHAKE_MAX) {
                tempMaxAngle = 360 - Math.abs(limitValue2 - initAngle);
            } else {
                tempMaxAngle = Math.abs(limitValue2 - initAngle);
            }
        }
        if (tempMaxAngle > maxAngle) {
            maxAngle = tempMaxAngle;
        }
        return tempMaxAngle;
    }

    public double getMaxAngle() {
        return maxAngle;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public double getSpeedThreshold() {
        return speedThreshold;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // While the view is not effective, events are ignored and no state changes.
        if (!mViewEffective) return;
        if (event == null || event.sensor == null || event.values == null) {
            return;
        }

        // Each event updates only its own sensor's state, but the check below runs after every
        // event, so it combines the latest values of both sensors.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            handleAccelerometerField(event);
        } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            handleOrientation(event, type);
        }

        boolean checkAngle;
        double tempMaxAngle = 0.0;
        if (type == 7) {
            tempMaxAngle = getCurrentTwistRightMaxAngle();
        } else {
            tempMaxAngle = getCurrentMaxAngle();
        }

        // Strictly greater: a swing exactly equal to angleThreshold does not count.
        if (tempMaxAngle > angleThreshold) {
            checkAngle = true;
        } else {
            checkAngle = false;
        }

        if (checkAngle) {
            // Logs limitValue1, initAngle and limitValue2 through String.format.
            VOpenLog.d(ByteArrayStringDecoder.decode(new byte[]{}, 102),
                    String.format(ByteArrayStringDecoder.decode(new byte[]{}, 137), limitValue1, initAngle, limitValue2));
        }

        if (type != 7) {
            // Angle state is reset before the listener is called, and stop() then unregisters both
            // sensors, so one start() yields at most one shake. lastSpeed is not cleared.
            if (lastSpeed >= speedThreshold && checkAngle) {
                // 满足线性加速度和角度变化的条件，触发摇动
                reset();
                if (onShakeListener != null) {
                    onShakeListener.onShake(type, tempMaxAngle, lastSpeed);
                }
                stop();
            }
        } else {
            // 拧动的方向
            if (!(MathUtils.doubleEquals(limitValue1, Double.MAX_VALUE)
                    || MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) && backSpeed >= backSpeedThreshold) {
                // The gap between the limits is taken the short way round. Example: limitValue1
                // 120 and limitValue2 130 give 10, which is at least 5, so onCancel fires. When
                // the raw gap is 180 or more and the wrapped gap is below the threshold, control
                // falls through to the trigger check.
                if (Math.abs(limitValue2 - limitValue1) >= SHAKE_MAX) {
                    if (360 - Math.abs(limitValue2 - limitValue1) >= backAngleThreshold) {
                        mTriggerShake = false;
                        reset();
                        backSpeed = 0;
                        if (onShakeListener != null) {
                            onShakeListener.onCancel();
                        }
                        return;
                    }
                } else if (Math.abs(limitValue2 - limitValue1) >= backAngleThreshold) {
                    mTriggerShake = false;
                    reset();
                    backSpeed = 0;
                    if (onShakeListener != null) {
                        onShakeListener.onCancel();
                    }
                    return;
                }
            }

            // Only the first trigger is reported. It records the time and zeroes backSpeed, so
            // only speeds after it count. The sensors stay registered, and onShake stays silent
            // until a cancel or setTriggerShake(false).
            if (lastSpeed >= speedThreshold && checkAngle) {
                if (!mTriggerShake) {
                    mLastTriggerShakeTime = System.currentTimeMillis();
                    mTriggerShake = true;
                    backSpeed = 0;
                    if (onShakeListener != null) {
                        onShakeListener.onShake(type, tempMaxAngle, lastSpeed);
                    }
                }
            }
        }
    }

    public void setAngleSamplingInterval(long angleSamplingInterval) {
        this.angleSamplingInterval = angleSamplingInterval;
    }

    public void setAngleThreshold(double angleThreshold) {
        this.angleThreshold = angleThreshold;
    }

    public void setBackAngleThreshold(double angleThreshold) {
        this.backAngleThreshold = angleThreshold;
    }

    public void setBackSpeedThreshold(double speedThreshold) {
        this.backSpeedThreshold = speedThreshold;
    }

    public void setOnShakeListener(OnShakeListener onShakeListener) {
        this.onShakeListener = onShakeListener;
    }

    public void setSpeedSamplingInterval(long speedSamplingInterval) {
        this.speedSamplingInterval = speedSamplingInterval;
    }

    public void setSpeedThreshold(double speedThreshold) {
        this.speedThreshold = speedThreshold;
    }

    public void setTriggerShake(boolean triggerShake) {
        this.mTriggerShake = triggerShake;
    }

    public void setTwistInterval(long interval) {
        mTwistInterval = interval;
    }

    /**
     * A value of 7 selects the twist path; every other value uses the shake path.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Gates onSensorChanged; it must be true before any event is processed.
     */
    public void setViewEffective(boolean booleanValue) {
        this.mViewEffective = booleanValue;
    }

    public void start() {
        if (mContext == null && !isStart) {
            return;
        }
        isStart = true;
        // The service name comes from ByteArrayStringDecoder, and the result is cast to
        // SensorManager.
        sensorManager = (SensorManager) mContext.getSystemService(ByteArrayStringDecoder.decode(new byte[]{}, 249));
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//TYPE_ACCELEROMETER:加速度
            if (sensor != null) {
                try {
                    // Uses the overload that takes a sampling period and a maximum report latency
                    // in microseconds. Both sensors deliver to this same listener. A failure is
                    // logged, and the second sensor is still tried.
                    sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL, 2);
                } catch (Exception e) {
                    VOpenLog.d(ByteArrayStringDecoder.decode(new byte[]{}, 62), "" + e.getMessage());
                }
            }
            // The orientation sensor supplies the azimuth read by handleOrientation.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            // 注册事件监听
            if (sensor != null) {
                try {
                    sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL, 2);
                } catch (Exception e) {
                    VOpenLog.d(ByteArrayStringDecoder.decode(new byte[]{}, 125), "" + e.getMessage());
                }
            }
        }
    }

    /**
     * unregisterListener(this) removes both sensors. Gesture state is not reset, and isStart is
     * cleared only when a SensorManager exists.
     */
    public void stop() {
        // 关闭事件监听
        if (sensorManager != null) {
            try {
                isStart = false;
                sensorManager.unregisterListener(this);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 角度归一化，使结果落到 0-360
     */
    private double normalizeDegree(double degree) {
        // Adding 720 makes inputs down to -720 non-negative before %, since Java's % keeps the
        // dividend's sign. Examples: -30 gives 690 % 360 = 330, and 370 gives 10.
        return (degree + 720) % 360;
    }


    /**
     * onShake receives the type, the measured swing and lastSpeed. onCancel is called only on the
     * type 7 path, after a return swing.
     */
    public interface OnShakeListener {
        void onShake(int shakeType, double angleValue, double speedValue);

        void onCancel();
    }

}
