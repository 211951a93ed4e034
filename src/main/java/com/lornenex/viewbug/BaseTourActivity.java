/*
 * Empty AppCompatActivity subclass that adds no behaviour of its own.
 */
package com.lornenex.viewbug;

import androidx.appcompat.app.AppCompatActivity;

public class BaseTourActivity extends AppCompatActivity {

	

}
