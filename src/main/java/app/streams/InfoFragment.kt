package app.streams

/**
 * The dashboard's info view of a kind: its category list (CategoryFragment), which the dashboard's
 * search and sort refresh through refreshContent().
 */
class InfoFragment : CategoryFragment()
