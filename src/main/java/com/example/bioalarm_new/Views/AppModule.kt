package com.example.bioalarm_new.Views

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import org.simpleframework.xml.convert.AnnotationStrategy
import org.simpleframework.xml.core.Persister

@Module
@InstallIn(SingletonComponent::class)
object AppModule{
    /**
     * Singleton scope provides one repository per app, built with the application context so it
     * outlives activities.
     */
    @Provides
    @Singleton
    fun provideAlarmRepository(@ApplicationContext context: Context) : AlarmRepository= AlarmRepository.getInstance(context)

    /**
     * One Persister shared across the whole app. AnnotationStrategy makes it honour @Convert, so
     * Quality is read through MqttUtils.SafeDoubleConverter.
     */
    @Provides
    @Singleton
    fun providePersister(): Persister {
        return Persister(AnnotationStrategy())
    }

    // Proveer una lista de cámaras seleccionadas vacía
    @Provides
    fun provideSelectedCameras(): List<String> {
        return emptyList()
    }

    // Proveer una lista de grupos seleccionados vacía
    @Provides
    fun provideSelectedGroups(): List<String> {
        return emptyList()
    }
}
