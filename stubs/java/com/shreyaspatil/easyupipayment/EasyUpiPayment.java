// Stand-in for the EasyUpiPayment library, which no registry serves: AddMoney only declares a
// field of this type and builds its upi://pay Intent itself.
package com.shreyaspatil.easyupipayment;

public class EasyUpiPayment {
}
