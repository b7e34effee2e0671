/*
 * Builds the Compose navigation graph with two routes. The "main" route shows MainScreen with the
 * shared API service, view model and controller. The "alarmDetails/{alarmId}" route parses the id
 * from the route, finds the matching alarm in the view model's list and shows its details.
 * Acknowledging an alarm updates the view model first and then pops back to the previous screen.
 */
package com.example.bioalarm_new.Views

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.example.bioalarm_new.Herta.HertaApiService

@Composable
fun NavigationHost(
    navController: NavHostController,
    apiService: HertaApiService,
    alarmViewModel: AlarmViewModel
) {
    NavHost(navController = navController, startDestination = "main") {
        composable("main") {
            MainScreen(apiService, alarmViewModel, navController)
        }
        composable("alarmDetails/{alarmId}") { backStackEntry ->
            val alarmId = backStackEntry.arguments?.getString("alarmId")?.toIntOrNull()
            // Starts from an empty list, so until the flow first emits, the lookup fails and the
            // fallback text shows; recomposition retries the lookup once alarms arrive.
            val alarms = alarmViewModel.alarmUIModels.collectAsState(initial = listOf()).value
            val alarm = alarms.find { it.alarmId == alarmId }
            if (alarm != null) {
                AlarmDetailsScreen(alarm, onAcknowledge = { id ->
                    alarmViewModel.acknowledgeAlarm(id)
                    navController.popBackStack()
                })
            } else {
                Text("Alarm not found")
            }
        }
    }
}
