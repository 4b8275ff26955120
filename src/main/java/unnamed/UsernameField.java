package unnamed;

import javax.swing.JTextField;

/**
 * The login form's user name field.
 **/
class UsernameField extends JTextField {
}
