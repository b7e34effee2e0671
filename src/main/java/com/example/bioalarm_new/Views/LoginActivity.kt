package com.example.bioalarm_new.Views

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

//TODO Implement the login activity
class LoginActivity : ComponentActivity() {
    /**
     * Not a Hilt entry point, so nothing here is injected. Shows MainTestInUI directly.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MainTestInUI()
        }
    }
}
