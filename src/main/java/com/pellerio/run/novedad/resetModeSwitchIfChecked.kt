package com.pellerio.run.novedad

    /**
     * Resets the switch ONLY if it's enabled
     */
    private suspend fun TeamSelectedFragment.resetModeSwitchIfChecked(teamKey: String) {
        if (!isCleaningUp && _binding != null) {
            // An unchecked switch is left alone, so the stored per-team setting is not rewritten.
            if (binding.switch3DMode.isChecked) {
                isRestoringSwitchState = true
                binding.switch3DMode.isChecked = false
                adapter.use3DMode = false
                set3DModeEnabledForTeam(teamKey, false)
                isRestoringSwitchState = false
            }
        }
    }
