/*
 * Each call starts a coroutine in a new IO scope tied to no screen; the caller gets only the
 * returned Job to cancel it.
 */
package gg.elvenix.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun launchIO(block: suspend CoroutineScope.() -> Unit) = CoroutineScope(Dispatchers.IO).launch(block = block)

fun launchCoroutine(block: suspend CoroutineScope.() -> Unit) = launchIO(block)
