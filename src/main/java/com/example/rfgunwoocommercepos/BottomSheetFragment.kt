/*
 * Bottom sheet that shows the signed-in user's email, name and picture or initials, and offers
 * sign-out and cancel. newInstance stores a UserPayloadModel in the arguments bundle, onCreate
 * reads it back, and onCreateView fills the views from it. Signing out tells SocketManager the RF
 * gun is disconnected and clears the stored token. It then finishes every activity in the task and
 * starts MainActivity.
 */
package com.example.rfgunwoocommercepos

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.rfgunwoocommercepos.databinding.FragmentBottomSheetBinding
import com.example.rfgunwoocommercepos.model.UserPayloadModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetFragment : BottomSheetDialogFragment() {
    private var dataModel: UserPayloadModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, which is why it runs in onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialog)

        arguments?.let {
            // The safe cast leaves dataModel null if the argument is missing or of another type,
            // and then the views keep their layout defaults.
            dataModel = it.getSerializable(ARG_DATA_MODEL) as? UserPayloadModel
        }
    }

    lateinit var binding: FragmentBottomSheetBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBottomSheetBinding.inflate(inflater, container, false)

        binding.signOut.setOnClickListener{
            SocketManager.instance.isRFGUNConnected(false)
            AppSharedPref.setAuthToken(requireContext(), "")
            val mainActivity = Intent(requireContext(), MainActivity::class.java)
            // Finishing the whole affinity clears the back stack, so Back from the new
            // MainActivity cannot reach screens opened while signed in.
            ActivityCompat.finishAffinity(requireActivity())
            startActivity(mainActivity)
            dismiss()
        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        dataModel?.let { data ->
            binding.userEmail.text = data.email
            binding.userName.text = "${data.firstname} ${data.lastname}"

            // A null or empty picture URL falls to the initials branch.
            if(data.profile_pic.orEmpty().isNotEmpty()){
                binding.userProfilePic.isVisible = true
                // The large corner radius with CenterCrop rounds a typical avatar-sized view into
                // a circle.
                Glide
                    .with(this)
                    .load(data.profile_pic)
                    .transform(
                        CenterCrop(),
                        RoundedCorners(250)
                    )
                    .into(binding.userProfilePic)
            }
            else{
                binding.userProfilePic.isGone = true
                // Only the last initial is uppercased, so firstname "anna" and lastname "lee" give
                // "aL". A null name part adds nothing.
                binding.userNameText.text = "${data.firstname?.firstOrNull() ?: ""}${data.lastname?.firstOrNull()?.uppercase() ?: ""}"
            }

            // A colour that Color.parseColor can't read gets the default, as an empty one does.
            if (runCatching { Color.parseColor(data.theme_colors.primary) }.isSuccess) {
                // The one primary colour tints both the sign-out text and the card behind the
                // picture or initials.
                binding.signOut.setTextColor(Color.parseColor(data.theme_colors.primary))
                binding.sheetUserPic.setCardBackgroundColor(Color.parseColor(data.theme_colors.primary))
            } else {
                binding.signOut.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.primary_orange)
                )
                binding.sheetUserPic.setCardBackgroundColor(ContextCompat.getColor(requireContext(),R.color.primary_orange))
            }
        }
        return binding.root
    }

    companion object {
        private const val ARG_DATA_MODEL = "data_model"
        /**
         * Always build the sheet here, so the model survives recreation through the arguments
         * bundle.
         */
        fun newInstance(dataModel: UserPayloadModel): BottomSheetFragment {
            val fragment = BottomSheetFragment()
            val args = Bundle()
            args.putSerializable(ARG_DATA_MODEL, dataModel)
            fragment.arguments = args
            return fragment
        }
    }
}
