/*
 * Enumerates 24 background pattern themes, each pairing a display label with an emoji.
 */
package com.brivotia.piccollage

enum class PatternTheme(val label: String, val emoji: String) {
    BONE_YARD("Bone Yard", "💀"),
    COBWEB_LACE("Cobweb", "🕸️"),
    GHOSTLY_MIST("Ghostly", "👻"),
    SPOOKY_NIGHT("Spooky Night", "🎃"),
    /**
     * The label and the constant name differ here, so any text shown for a theme must come from
     * label, not from name.
     */
    PUMPKIN_STRIPE("Witchy Stripe", "🦇"),
    BEACH_VIBES("Beach Vibes", "🌊"),
    TROPICAL_PALM("Tropical", "🌴"),
    CAMPING_NIGHT("Camping", "🏕️"),
    CELESTIAL("Celestial", "🪐"),
    WILDFLOWER("Wildflower", "🌼"),
    BABY_BLUE("Baby Blue", "☁️"),
    BABY_PINK("Baby Pink", "🌸"),
    BIRTHDAY("Birthday", "🎉"),
    PET_PAWS("Pet Paws", "🐾"),
    CHECKERBOARD("Checker", "🏁"),
    CANDY_CANE("Candy Cane", "🍬"),
    SNOWY_PINE("Snowy Pine", "🎄"),
    WINTER_FROST("Winter Frost", "❄️"),
    HARVEST_PLAID("Harvest Plaid", "🍂"),
    NEW_YEARS_GLAM("New Year's", "🥂"),
    SWEETHEART("Sweetheart", "💘"),
    LUCKY_CLOVER("Lucky Clover", "🍀"),
    EASTER_PASTEL("Easter Egg", "🐣"),
    STAR_SPANGLED("Star-Spangled", "🎆")
}
