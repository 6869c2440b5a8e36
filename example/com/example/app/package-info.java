/**
 * Propagates Reviewed to subpackages, and Internal to those not ending in "api".
 */
@Propagate(Reviewed.class)
@Propagate(value = Internal.class, acceptMasks = "com.example.app.*", rejectMasks = "*.api")
@Reviewed("team-a")
@Internal
package com.example.app;

import tk.garvovo.javapig.Propagate;
