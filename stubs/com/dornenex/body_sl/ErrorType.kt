// Stands in for the body-composition library's ErrorType, which isn't in the tree.
package com.dornenex.body_sl

class ErrorType
