/*
 * One lazily created listener keeps the latest tilt reading: getInstance registers it on its first
 * call, the sensor callback overwrites the value, and callers poll it.
 */
package dormerix.system;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The accelerometer sensor's sideways tilt: 0 held upright, positive with the right side down, 1 at
 * a right angle.
 */
public class AndroidAccelerometer implements SensorEventListener
{
	private static AndroidAccelerometer m_Instance = null;

	private float m_fOrientationY = 0;

	public static AndroidAccelerometer getInstance()
	{
		if (m_Instance == null)
		{
			m_Instance = new AndroidAccelerometer();
			SensorManager manager = (SensorManager) SoundEngine.m_AppActivity.getSystemService(Context.SENSOR_SERVICE);
			Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			// Without an accelerometer nothing is registered and the reading stays 0.
			if (sensor != null)
			{
				manager.registerListener(m_Instance, sensor, SensorManager.SENSOR_DELAY_GAME);
			}
		}
		return m_Instance;
	}

	public float getOrientationY()
	{
		return m_fOrientationY;
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// An x-axis reading of -4.9 m/s² gives about 0.5; nothing clamps, so readings beyond
		// gravity go past 1.
		m_fOrientationY = -event.values[0] / SensorManager.GRAVITY_EARTH;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
}
