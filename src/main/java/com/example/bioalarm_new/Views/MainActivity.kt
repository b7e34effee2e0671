package com.example.bioalarm_new.Views

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import com.example.bioalarm_new.Herta.HertaApiService
import com.example.bioalarm_new.Herta.getApiService
import com.example.bioalarm_new.Utils.MqttForegroundService
import com.example.bioalarm_new.ui.theme.BioAlarm_NEWTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    /**
     * Scoped to this activity and kept across configuration changes.
     */
    private val alarmViewModel: AlarmViewModel by viewModels()

    private lateinit var apiService: HertaApiService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the address and port once per onCreate, so a recreated activity picks up changed
        // settings.
        apiService = getApiService(getApiRestAddr(context = this), getApiRestPort(context = this))

        val serviceIntent = Intent(this, MqttForegroundService::class.java)
        // Starting an already running service does not create a second instance. It only delivers
        // the intent again.
        startService(serviceIntent)
        setContent {
            BioAlarm_NEWTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    val navController = rememberNavController()
                    NavigationHost(navController = navController, apiService, alarmViewModel)

                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy also runs on configuration changes; the service keeps running through them.
        if (isChangingConfigurations) return
        val serviceIntent = Intent(this, MqttForegroundService::class.java)
        stopService(serviceIntent)
    }
}
