/*
 * Shows a bundled HTML privacy policy in a WebView with JavaScript off and lets the user accept or
 * decline it. Accepting stores a true "privacy_accepted" flag in "app_prefs", the same flag the
 * activity checks when loading the kits graph, and then navigates to the home kits screen.
 * Declining asks for confirmation before finishing the hosting activity.
 */
package com.pellerio.run

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.pellerio.run.databinding.FragmentPrivacyPolicyBinding

class PrivacyPolicyFragment : Fragment() {

    private var _binding: FragmentPrivacyPolicyBinding? = null // Backing property para binding
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!! // Acceso no nulo mientras exista la vista

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPrivacyPolicyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWebView()

        binding.btnAccept.setOnClickListener {
            // The flag is saved before navigating, so later loads of the kits graph skip this
            // screen.
            savePolicyAccepted(true)
            findNavController().navigate(
                R.id.action_privacyPolicyFragment_to_homeKitsFragment
            )
        }

        binding.btnDecline.setOnClickListener {
            showDeclineDialog()
        }
    }

    private fun setupWebView() {
        // A default WebViewClient keeps link loads inside this WebView instead of passing them to
        // another app.
        binding.webViewPolicy.webViewClient = WebViewClient()
        binding.webViewPolicy.settings.javaScriptEnabled = false
        binding.webViewPolicy.loadUrl("file:///android_asset/privacy_policy_en.html")
    }

    private fun showDeclineDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle("Confirmation")
            .setMessage("If you do not accept the Privacy Policy, the application will close. Are you sure?")
            .setPositiveButton("Yes, exit") { _, _ ->
                requireActivity().finish()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun savePolicyAccepted(accepted: Boolean) {
        requireContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("privacy_accepted", accepted)
            .apply()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no reference to a destroyed view.
        _binding = null
    }
}
