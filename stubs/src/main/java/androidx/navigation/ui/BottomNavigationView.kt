// Stand-in for the BottomNavigationView.setupWithNavController extension of
// androidx.navigation:navigation-ui-ktx, which no registry here serves; it hands over to
// navigation-ui's NavigationUI, which is served.
package androidx.navigation.ui

import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.setupWithNavController(navController: NavController) =
    NavigationUI.setupWithNavController(this, navController)
