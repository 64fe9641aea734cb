package com.branorel.smart.ui.newy.router

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Routes by name: a screen is registered under a name, and [create] gives the route for a name.
 * A route whose name has no screen registered opens nothing.
 */
class Router private constructor(private val name: String) : IRouter {

    private var target: Class<out Activity>? = null

    override fun start() {
        target = routes[name]
    }

    override fun navigate(context: Context) {
        val screen = target ?: return
        val intent = Intent(context, screen)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        private val routes = HashMap<String, Class<out Activity>>()

        fun register(name: String, screen: Class<out Activity>) {
            routes[name] = screen
        }

        fun create(name: String): IRouter = Router(name)
    }
}
