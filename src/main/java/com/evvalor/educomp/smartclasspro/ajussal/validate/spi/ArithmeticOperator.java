package com.evvalor.educomp.smartclasspro.ajussal.validate.spi;

/**
 * Interface to define various Arithmetic operators in android application
 */
public interface ArithmeticOperator {

    /**
     * Method to add the 2nd operand to twice the 1st operand.
     * @param opr1 : Operand 1st
     * @param opr2 : Operand 2nd
     * @return : Integer Resultant value
     */
    int add(int opr1, int opr2);

    /**
     * Method to perform Subtraction on 1st and 2nd operands.
     * @param opr1 : Operand 1st
     * @param opr2 : Operand 2nd
     * @return : Integer Resultant value
     */
    int substract(int opr1, int opr2);

    /**
     * Method to add the 2nd operand to the resultant value.
     * @param opr1 : Operand 1st
     * @param opr2 : Operand 2nd
     * @param result : Integer Resultant value
     * @return : Integer Resultant value
     */
    int swapNumbers(int opr1, int opr2, int result);

    /**
     * Method to perform Multiplication on all 3 operands.
     * @param opr1 : Operand 1st
     * @param opr2 : Operand 2nd
     * @param result : Integer Resultant value
     * @return : Integer Resultant value
     */
    int multipy(int opr1, int opr2, int result);

    /**
     * Method to do Modulus operation on 3 operands.
     * @param opr1 : Operand 1st
     * @param opr2 : Operand 2nd
     * @param result : Integer Resultant value
     * @return : Integer Resultant value
     */
    int mod(int opr1, int opr2, int result);

    /**
     * Method to do division on 3 operand
     * @param opr1 :Operand 1st
     * @param opr2 :Operand 2nd
     * @param result :Operand 3rd
     * @return : Integer Resultant value
     */
    int division(int opr1, int opr2, int result);
}
