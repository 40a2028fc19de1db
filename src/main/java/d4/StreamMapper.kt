package d4

/**
 * Maps streams for the player repository.
 */
class StreamMapper
