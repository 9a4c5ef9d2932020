/*
 * Shows a centred popup over an 80% dimmed background. The close icon only dismisses it. The go
 * button dismisses it and then notifies the owner through Callback.
 */
package com.fentanix.app.v1.home.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageButton
import android.widget.ImageView
import com.fentanix.app.R

class ActPopWindow(context: Context) : Dialog(context) {
    interface Callback {
        fun onGoAct()
    }

    /**
     * Must be assigned before the go button is tapped, or the lateinit access throws at onGoAct.
     */
    lateinit var callback: Callback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_act_popup)
        window!!.apply {
            val layoutParams = attributes
            layoutParams.alpha = 1f
            layoutParams.dimAmount = 0.8f
            attributes = layoutParams
            setGravity(Gravity.CENTER)
        }
        val closeIcon = findViewById<ImageView>(R.id.close_icon)!!
        closeIcon.setOnClickListener {
            dismiss()
        }
        val goAct = findViewById<ImageButton>(R.id.go_act)!!
        goAct.setOnClickListener {
            dismiss()
            callback.onGoAct()
        }
    }
}
