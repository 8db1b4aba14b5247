/*
 * Static information screen with a toolbar whose navigation icon acts as the back button.
 */
package info.braletix.oriol.news

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar

class InformationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_information)
        setSupportActionBar(findViewById(R.id.information_activity_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The navigation icon calls onBackPressed, which returns to the previous screen.
        findViewById<Toolbar>(R.id.information_activity_toolbar).setNavigationOnClickListener { onBackPressed() }
    }
}
