/*
 * Every activity test takes its rule from here. setUp writes straight into Robolectric's shadow
 * application and adapter, so what it sets lasts for the rest of the test.
 */
package com.example.leofindit

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf

/** The host's part before MainActivity starts: the app's permissions granted, Bluetooth on. */
class Host {
    val compose = createAndroidComposeRule<MainActivity>()
    /**
     * The outer rule runs setUp before the compose rule launches the activity, so MainActivity
     * starts with the permissions and the Bluetooth state already in place.
     */
    val rule: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() = setUp(bluetoothOn = true)
    }).around(compose)

    companion object {
        fun setUp(bluetoothOn: Boolean) {
            val app = ApplicationProvider.getApplicationContext<Application>()
            // Lifecycle keeps the first Application in a static factory; each test has a new one.
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
                .apply { isAccessible = true }.set(null, null)
            shadowOf(app).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            // A test that needs Bluetooth off calls setUp(false) itself and then recreates the
            // activity so that the new state is read.
            shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(bluetoothOn)
        }
    }
}
