package app.actions

import com.torbemex.musicplayer.MyApplication
import com.torbemex.musicplayer.services.DPSPlayerService

/**
 * The service's lazy values, by type: 0 the theme, 1 the application context, 2 the app-wide playback controller
 * from the dependency graph.
 */
class ServiceProvider(val service: DPSPlayerService, val type: Int) : () -> Any? {
    /**
     * Each call reads the value again. Any type other than 0 and 1 gives the controller, and the
     * application must be MyApplication.
     */
    override fun invoke(): Any? {
        return when (type) {
            0 -> service.theme
            1 -> service.applicationContext
            else -> (service.applicationContext as MyApplication).components.songsPlayerManagerProvider.get()
        }
    }
}
