/*
 * Runs Device.search on a worker thread when created, then fills the list on the UI thread with
 * the friendly names it found. A tap connects that player through Device.connect, passes the
 * inter_select flag to showAds and finishes. The native ad is refreshed only when CustomApp.native
 * is on and nothing is purchased.
 */
package com.veltavo.view

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.veltavo.R
import com.veltavo.app.CustomApp
import com.veltavo.app.Device
import com.veltavo.app.Player
import kotlin.concurrent.thread

/** The player search: lists the players found on the network and connects the one chosen. */
class SearchActivity : MasterSearchActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (CustomApp.native && !CustomApp.isPurchase) refreshAd()
        thread {
            // search is called with no limit, so it returns only once a receive times out or
            // fails.
            val players = Device.search()
            runOnUiThread { showPlayers(players) }
        }
    }

    private fun showPlayers(players: List<Player>) {
        val list = findViewById<ListView>(R.id.search_list)
        list.emptyView = findViewById(R.id.search_none)
        // The names keep the order of players, so the click position indexes players directly; an
        // empty list shows search_none instead.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, players.map { it.friendlyName })
        list.setOnItemClickListener { _, _, position, _ ->
            Device.connect(this, players[position])
            showAds(CustomApp.inter_select)
            finish()
        }
    }
}
