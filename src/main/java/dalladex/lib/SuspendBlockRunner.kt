package dalladex.lib

import kotlinx.coroutines.coroutineScope

// Runs the block inside its own coroutine scope.
suspend fun runSuspendBlock(block: suspend () -> Unit){
    // Returns only after the block and every coroutine it launches have finished; a failure in any
    // of them cancels the rest and is rethrown.
    coroutineScope { block() }
}
