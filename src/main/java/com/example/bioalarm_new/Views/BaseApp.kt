package com.example.bioalarm_new.Views

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class BaseApp : Hilt_BaseApp()
