/*
 * Builds the REST client from the saved address and API port, starts the MQTT foreground service,
 * and hosts NavigationHost with one shared AlarmViewModel. The service is stopped when the
 * activity is destroyed for good, but not on configuration changes. MainScreen switches between
 * the live alarms and filter views through a bottom bar. Filter edits flow back into the view
 * model, which saves them, and Exit finishes the activity.
 */
package com.example.bioalarm_new.Views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.example.bioalarm_new.Herta.HertaApiService
import com.example.bioalarm_new.Herta.getApiService
import com.example.bioalarm_new.Utils.MqttForegroundService
import com.example.bioalarm_new.Utils.PreferencesHelper
import com.example.bioalarm_new.ui.theme.BioAlarm_NEWTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    /**
     * With viewModels() the instance belongs to this activity, so it survives rotation and is the
     * same one handed to every screen.
     */
    private val alarmViewModel: AlarmViewModel by viewModels()

    private lateinit var apiService: HertaApiService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        apiService = getApiService(getApiRestAddr(context = this), getApiRestPort(context = this))

        // This runs on every onCreate, including after rotation. Starting a service that is
        // already running only delivers another start request to it.
        val serviceIntent = Intent(this, MqttForegroundService::class.java)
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

private fun getApiRestAddr(context: Context): String {
    return PreferencesHelper.getString(context, "ipAddress", "127.0.0.1")
}

private fun getApiRestPort(context: Context): String {
    return PreferencesHelper.getString(context, "apiPort", "1883")
}

@Composable
fun MainScreen(apiService: HertaApiService,alarmViewModel: AlarmViewModel,navController: NavController) {
    // The tab choice is held with plain remember, so it resets to Messages when the activity is
    // recreated.
    val tabState = remember { mutableStateOf(BottomNavOptions.Messages) }
    val selectedCameras by alarmViewModel.selectedCameras.collectAsState(initial = emptyList()) // Cargar cámaras seleccionadas
    val selectedGroups by alarmViewModel.selectedGroups.collectAsState(initial = emptyList()) // Cargar grupos seleccionados
    val context = LocalContext.current

    Scaffold(
        bottomBar = {
            BottomNavigationBar(
                selectedTab = tabState.value,
                onTabSelected = { tabState.value = it },
                onExit = { (context as? Activity)?.finish() }
            )
        },
        content = { innerPadding ->
            // Contenidos principales según la pestaña seleccionada
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                contentAlignment = Alignment.Center
            ) {
                when (tabState.value) {

                    BottomNavOptions.Messages -> LiveAlarmsScreen(alarmViewModel,
                        { route -> navController.navigate(route) }
                    )
                    // toMutableList hands FiltersView copies, so its edits reach the view model
                    // only through the two update callbacks.
                    BottomNavOptions.Filters -> FiltersView(apiService,selectedCameras.toMutableList(),selectedGroups.toMutableList(),
                        { alarmViewModel.updateSelectedCameras(it) },{ alarmViewModel.updateSelectedGroups(it) })
                    // tabState is only ever set to Messages or Filters, so this branch draws
                    // nothing.
                    BottomNavOptions.Exit -> {}
                }
            }
        }
    )
}

@Composable
fun BottomNavigationBar(
    selectedTab: BottomNavOptions,
    onTabSelected: (BottomNavOptions) -> Unit,
    onExit: () -> Unit
) {
    // Every item has an empty icon slot. Exit is never shown as selected, because its click calls
    // onExit instead of onTabSelected.
    NavigationBar {
        // Botón de Mensajes
        NavigationBarItem(
            selected = selectedTab == BottomNavOptions.Messages,
            onClick = { onTabSelected(BottomNavOptions.Messages) },
            icon = { },
            label = { Text("Messages") }
        )

        // Botón de Filtros
        NavigationBarItem(
            selected = selectedTab == BottomNavOptions.Filters,
            onClick = { onTabSelected(BottomNavOptions.Filters) },
            icon = { },
            label = { Text("Filters") }
        )

        // Botón de Salir
        NavigationBarItem(
            selected = selectedTab == BottomNavOptions.Exit,
            onClick = onExit,
            icon = { },
            label = { Text("Exit") }
        )
    }
}

@Composable
fun ExitAppScreen() {
    Text("Pantalla de Salida")
}
