// Stands in for androidx.navigation's NavController and navOptions.
package androidx.navigation

class NavGraph(val id: Int)

class NavController(val graph: NavGraph) {
    val backStack = mutableListOf<String>()

    fun navigate(route: String, options: NavOptions) {
        // Other popUpTo targets are ignored here, unlike androidx, which pops back to them.
        if (options.popUpToId == graph.id && options.inclusive) backStack.clear()
        if (!options.launchSingleTop || backStack.lastOrNull() != route) backStack.add(route)
    }
}

class PopUpToBuilder {
    var inclusive = false
}

class NavOptions {
    var launchSingleTop = false
    var popUpToId: Int? = null
    var inclusive = false

    fun popUpTo(id: Int, popUpToBuilder: PopUpToBuilder.() -> Unit) {
        popUpToId = id
        inclusive = PopUpToBuilder().apply(popUpToBuilder).inclusive
    }
}

fun navOptions(optionsBuilder: NavOptions.() -> Unit) = NavOptions().apply(optionsBuilder)
