/*
 * Turns orientation-sensor readings into a rotation for the AMap my-location marker: the azimuth
 * plus the screen rotation is wrapped into -180..180 and applied as 360 minus that angle. Updates
 * are dropped within 100 ms of the last applied one and when the angle moved less than 3 degrees.
 * registerSensorListener and unRegisterSensorListener pair up, and nothing is drawn until setAMap
 * supplies a map.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.AMap;

public class SensorEventHelper implements SensorEventListener
{
 private Context                mContext;
 
 private SensorManager          mSensorManager;
 private Sensor                 mSensor;
 
 private float                  mAngle;
 
 private AMap aMap;
 
 private long lastTime=0;
 
 private final int TIME_SENSOR=100;
 
 public SensorEventHelper(Context context)
 {
  mContext = context;
  mSensorManager = (SensorManager) mContext
                         .getSystemService(Context.SENSOR_SERVICE);
  mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
 }
 
 public void registerSensorListener()
 {
  mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
 }
 
 public void unRegisterSensorListener()
 {
  mSensorManager.unregisterListener(this, mSensor);
 }
 
 public void setAMap(AMap amap)
 {
  aMap = amap;
 }
 
 @Override
 public void onAccuracyChanged(Sensor sensor, int accuracy)
 {
  
 }
 
 @Override
 public void onSensorChanged(SensorEvent event)
 {
  
  // lastTime is set only after an applied update, so ignored small changes do not restart the 100
  // ms window.
  if(System.currentTimeMillis()-lastTime<TIME_SENSOR)
  {
   return ;
  }
  
  if (event.sensor.getType() == Sensor.TYPE_ORIENTATION)
  {
   // Example: an azimuth of 350 with ROTATION_90 gives 440, then 80 after % 360; an azimuth of 200
   // at ROTATION_0 becomes -20, and the marker gets 380.
   float direction = event.values[0] + getScreenRotationOnPhone(mContext);
   direction = direction % 360;
   if (direction > 180)
   {
    direction -= 360;
   }
   else if (direction < -180)
   {
    direction += 360;
   }
   
   // A NaN direction fails this test, reaches the assignment and is stored as 0.
   if (Math.abs(mAngle - direction) < 3)
   {
    return;
   }
   mAngle = Float.isNaN(direction) ? 0 : direction;
   if (aMap != null)
   {
 
    aMap.setMyLocationRotateAngle(360 - mAngle);
   }
   
   lastTime=System.currentTimeMillis();
   
  }
 }
 
 public static int getScreenRotationOnPhone(Context context)
 {
  final Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
                                                               .getDefaultDisplay();
  
  switch (display.getRotation())
  {
  case Surface.ROTATION_0:
   return 0;
   
  case Surface.ROTATION_90:
   return 90;
   
  case Surface.ROTATION_180:
   return 180;
   
  case Surface.ROTATION_270:
   // ROTATION_270 maps to -90, which is the same angle as 270 after wrapping; an unmatched
   // rotation gives 0.
   return -90;
  }
  return 0;
 }
}
