/*
 * Shows a contact form with subject and message fields and a send button. initView takes the bound
 * views, makes the root focusable so it receives key events, and maps the back key to popping the
 * fragment back stack. On send it checks both fields before passing them to an email app chooser.
 */
package com.pellerio.run.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.pellerio.run.databinding.FragmentContectUsBinding
import com.google.android.material.textfield.TextInputEditText

class ContectUsFragment : Fragment() {

    private lateinit var binding: FragmentContectUsBinding

    private lateinit var subject: TextInputEditText
    private lateinit var message: TextInputEditText
    private lateinit var send: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentContectUsBinding.inflate(inflater, container, false)

        initView()

        return binding.root
    }

    private fun initView() {
        subject = binding.subject
        message = binding.message
        send = binding.send
        // Without focus the root view gets no key events, so the back-key listener below would
        // never fire.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        // Only ACTION_DOWN is acted on, so one press pops once rather than on both down and up.
        binding.root.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                // Handle back button press
                requireFragmentManager().popBackStack()
                true
            } else {
                false
            }
        }

        send.setOnClickListener {
            val msubject = subject.text.toString()
            val mmessage = message.text.toString()

            // Subject is checked first, so when both fields are empty only the subject shows an
            // error.
            if (msubject.isEmpty()) {
                subject.error = "Subject is Empty"
            } else if (mmessage.isEmpty()) {
                message.error = "Message is Empty"
            } else {
                val TO = arrayOf("support@mail.example")
                val intent = Intent(Intent.ACTION_SENDTO)

                intent.data = Uri.parse("mailto:") // only email apps should handle this
                // The recipient goes in EXTRA_EMAIL as a String array, the form that extra
                // expects.
                intent.putExtra(Intent.EXTRA_EMAIL, TO)
                intent.putExtra(Intent.EXTRA_SUBJECT, msubject)
                intent.putExtra(Intent.EXTRA_TEXT, mmessage)
                startActivity(Intent.createChooser(intent, "Send Via"))
            }
        }

    }

}
