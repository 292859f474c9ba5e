/*
 * One wake lock and one keyguard lock are made in the constructor and reused. acquireWakelock
 * turns the screen on and lifts the keyguard, releaseWakeLock lets the screen go off, and
 * keyGuardLockReenable restores the lock screen, so undoing an acquire takes both calls.
 */
package com.lorrelix.common.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

/**
 * Turns the screen on and lifts the keyguard while an alarm rings.
 */
public class LightWindowUtil {
	private final PowerManager.WakeLock mWakeLock;
	private final KeyguardManager.KeyguardLock mKeyguardLock;

	public LightWindowUtil(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "compass:alarm");
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		mKeyguardLock = km.newKeyguardLock("compass");
	}

	public void acquireWakelock() {
		mWakeLock.acquire();
		mKeyguardLock.disableKeyguard();
	}

	public void releaseWakeLock() {
		// Releasing only a held lock keeps a second call, or a call before any acquire, from
		// throwing.
		if (mWakeLock.isHeld()) {
			mWakeLock.release();
		}
	}

	public void keyGuardLockReenable() {
		mKeyguardLock.reenableKeyguard();
	}
}
