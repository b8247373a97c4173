package app.passenger

/**
 * The passengers screen's plus and minus buttons: adults (A), children (C) and infants (I), each
 * increased (INC) or decreased (DEC).
 */
enum class PassengerKey {
    A_INC,
    A_DEC,
    C_INC,
    C_DEC,
    I_INC,
    I_DEC
}
