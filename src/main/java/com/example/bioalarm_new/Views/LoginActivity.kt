/*
 * Shows a connection form whose four fields are loaded from preferences and saved back on every
 * keystroke. The button first checks that no field is empty. It then calls GetServiceID on the
 * REST service built from the address and API port, and only after that call returns does it
 * connect to the MQTT broker. Only a successful MQTT connection opens MainActivity, with the four
 * values as extras. A failure at any stage shows a Toast and leaves the user on the form.
 */
package com.example.bioalarm_new.Views

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.bioalarm_new.Herta.getApiService
import com.example.bioalarm_new.R
import com.example.bioalarm_new.Utils.MqttHelper
import com.example.bioalarm_new.Utils.PreferencesHelper
import com.example.bioalarm_new.ui.theme.BioAlarm_NEWTheme
import kotlinx.coroutines.launch

/**
 * Only hosts the form; all of the screen's state lives in the composables below.
 */
class LoginActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MainTestInUI()
        }
    }
}

/**
 * The connection screen in the app's theme.
 */
@Composable
fun MainTestInUI() {
    BioAlarm_NEWTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            CheckConnection()
        }
    }
}

@Composable
fun CheckConnection() {
    val context = LocalContext.current
    // Each field starts from its saved preference, or empty when none is stored. The remember call
    // does not survive activity recreation, but the field is then reloaded from preferences.
    var ipAddress by remember { mutableStateOf(PreferencesHelper.getString(context, "ipAddress", "")) }
    var apiPort by remember { mutableStateOf(PreferencesHelper.getString(context, "apiPort", "")) }
    var mqttPort by remember { mutableStateOf(PreferencesHelper.getString(context, "mqttPort", "")) }
    var machineName by remember { mutableStateOf(PreferencesHelper.getString(context, "machineName", "")) }
    // This is set only when validation fails, and it is used only as Toast text, never drawn in
    // the layout.
    var checkConnectionMessage by remember { mutableStateOf("") }
    // The MQTT callbacks write this value, and it appears only in their Toasts.
    var mqttConnectionStatus by remember { mutableStateOf("Connecting...") }

    // This scope belongs to the composition, so a running check is cancelled if CheckConnection
    // leaves the screen.
    val coroutineScope = rememberCoroutineScope()

    val imagePainter = painterResource(R.drawable.herta_logo)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = imagePainter,
            contentDescription = "Logo",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(260.dp)
                .padding(bottom = 2.dp) // Padding between the image and text
        )

        // Centered Text
        Text(
            text = "BioAlarm v1.0",
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.CenterHorizontally), // Center the text horizontally
            fontSize = 26.sp,
            textAlign = TextAlign.Start, // Align the text start
            lineHeight = 40.sp
        )

        Spacer(modifier = Modifier.height(5.dp)) // Add space between the text and textfields


        // Because each change is saved immediately, typed values persist even if the check is
        // never run. MainActivity later reads the ipAddress and apiPort keys back.
        TextField(
            value = ipAddress,
            onValueChange = {
                ipAddress = it
                PreferencesHelper.saveString(context, "ipAddress", it)
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("IP Address") }
        )
        Spacer(modifier = Modifier.height(16.dp))

        TextField(
            value = apiPort,
            onValueChange = {
                apiPort = it
                PreferencesHelper.saveString(context, "apiPort", it)
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("API Port") }
        )
        Spacer(modifier = Modifier.height(16.dp))

        TextField(
            value = mqttPort,
            onValueChange = {
                mqttPort = it
                PreferencesHelper.saveString(context, "mqttPort", it)
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("MQTT Port") }
        )
        Spacer(modifier = Modifier.height(16.dp))

        TextField(
            value = machineName,
            onValueChange = {
                machineName = it
                PreferencesHelper.saveString(context, "machineName", it)
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Machine Name") }
        )
        Spacer(modifier = Modifier.height(16.dp))

        Button(
            onClick = {
                coroutineScope.launch {
                    // Only emptiness is checked: a value of spaces or a non-numeric port still
                    // goes on to getApiService.
                    if (ipAddress.isNotEmpty() && apiPort.isNotEmpty() && mqttPort.isNotEmpty() && machineName.isNotEmpty()) {
                        try {
                            // If building the service or calling GetServiceID throws, control
                            // jumps to the catch, so MQTT is tried only after the REST call
                            // returns.
                            val apiService = getApiService(ipAddress,apiPort)
                            val response = apiService.GetServiceID()
                            // Because of the safe call, a null response still counts as success
                            // and the Toast shows "null" as the ID.
                            Toast.makeText(context, "Connection successful: ${response?.GetServiceIDResult}", Toast.LENGTH_SHORT).show()

                            // Try connecting to MQTT Broker
                            val mqttHelper = MqttHelper(context)
                            // Every press creates a new MqttHelper. connect reports through
                            // callbacks, so navigation happens inside onSuccess rather than after
                            // this call.
                            mqttHelper.connect(
                                onSuccess = {
                                    mqttConnectionStatus = "Connection successful with Mqtt broker"
                                    Toast.makeText(context,mqttConnectionStatus , Toast.LENGTH_SHORT).show()

                                    val intent = Intent(context, MainActivity::class.java).apply {
                                        // MainActivity builds its API client from preferences
                                        // rather than from these extras. The login activity is not
                                        // finished, so Back returns to this form.
                                        putExtra("ipAddress", ipAddress)
                                        putExtra("apiPort", apiPort)
                                        putExtra("mqttPort", mqttPort)
                                        putExtra("machineName", machineName)
                                    }
                                    context.startActivity(intent)

                                },
                                onFailure = { error ->
                                    mqttConnectionStatus =  "Error : ${error}"
                                    Toast.makeText(context, mqttConnectionStatus, Toast.LENGTH_SHORT).show()

                                }
                            )
                        } catch (e: Exception) {
                            // Catches failures from the REST stage. MQTT errors reported through
                            // onFailure do not arrive here.
                            Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // Reached when any of the four fields is empty; no network call is made.
                        checkConnectionMessage = "Please specify valid values"
                        Toast.makeText(context, checkConnectionMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Check Connection")
        }
    }
}
