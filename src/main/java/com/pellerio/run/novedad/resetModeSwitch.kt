package com.pellerio.run.novedad

    /**
     * Resets switch (unchecks it) for specific team
     */
    private suspend fun TeamSelectedFragment.resetModeSwitch(teamKey: String) {
        if (!isCleaningUp && _binding != null) {
            // This flag is true only while the switch, adapter and per-team setting change
            // together.
            isRestoringSwitchState = true
            binding.switch3DMode.isChecked = false
            adapter.use3DMode = false
            set3DModeEnabledForTeam(teamKey, false)
            isRestoringSwitchState = false
        }
    }
